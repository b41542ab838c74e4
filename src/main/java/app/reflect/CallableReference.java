/*
 * Holds the receiver, owner class, name and signature of a callable, and turns the owner into a
 * class reference: top-level callables get a ClassReference, all others an OwnerClassReference.
 */
package app.reflect;

import callable.Reflective;

import java.io.Serializable;

/**
 * The {@code CallableReference} class is an abstract
 * base implementation of the {@link Reflective} interface.
 */
public abstract class CallableReference implements Reflective, Serializable {

    public final String signature;
    public final boolean isTopLevel;
    public final String name;
    public final Class ownerClass;
    /**
     * Transient, so it is null again after deserialization and has to be filled lazily by the code
     * that reads it.
     */
    public transient Reflective reflected;
    public final Object receiver;

    public CallableReference(Object receiver, Class ownerClass, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public final KClassLike toKClass() {
        Class owner = ownerClass;
        if (isTopLevel) {
            return new ClassReference(owner);
        }
        return new OwnerClassReference(owner);
    }
}
