/*
 * Adds a fixed arity to a callable reference and defines equality, hashing and text from the
 * fields set in the constructor. Because the top-level flag passed up is always false, toKClass
 * here always yields an OwnerClassReference.
 */
package app.reflect;

import kotlin.jvm.internal.Intrinsics;

import app.ui.FormulaUtil;

import callable.Reflective;

/**
 * The {@code FunctionReference} class is the base class
 * for references to functions with a fixed {@link Arity}.
 */
public abstract class FunctionReference extends CallableReference implements Arity, Reflective {

    public final int arity;
    public final int flags;

    public FunctionReference(int arity, Object receiver, Class ownerClass, String name, String signature) {
        super(receiver, ownerClass, name, signature, false);
        this.arity = arity;
        this.flags = 0;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof FunctionReference) {
            FunctionReference that = (FunctionReference) other;
            // Equality needs name, signature, flags, arity, receiver and owner reference to match,
            // while hashCode uses only owner reference, name and signature, so equal objects still
            // share a hash.
            return name.equals(that.name) && signature.equals(that.signature)
                    && flags == that.flags && arity == that.arity && Intrinsics.areEqual(receiver, that.receiver)
                    && toKClass().equals(that.toKClass());
        }
        return other instanceof FunctionReference
                && other.equals(reflected != null ? reflected : (reflected = reflectOrSelf()));
    }

    public final Reflective reflectOrSelf() {
        return this;
    }

    @Override
    public final int hashCode() {
        // Works out to (owner*31 + name)*31 + signature; with hashes 1, 2 and 3 that gives 33*31 +
        // 3 = 1026.
        int ownerHash = toKClass().hashCode() * 31;
        int nameHash = (name.hashCode() + ownerHash) * 31;
        return signature.hashCode() + nameHash;
    }

    @Override
    public final String toString() {
        Reflective reflective = reflected;
        if (reflective == null) {
            reflectOrSelf();
            reflected = this;
            reflective = this;
        }
        if (reflective != this) {
            return reflective.toString();
        }
        // "<init>" is the name given to constructors, so such references print as a constructor
        // instead of a named function.
        return "<init>".equals(name) ? "constructor (Kotlin reflection is not available)"
                : FormulaUtil.concat3("function ", name, " (Kotlin reflection is not available)");
    }

}
