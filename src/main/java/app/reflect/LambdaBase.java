package app.reflect;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * The {@code LambdaBase} class is the super class
 * of generated lambda classes with a fixed arity.
 */
public abstract class LambdaBase implements Arity, Serializable {

    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // getGenericInterfaces lists only interfaces the concrete class declares itself, so a
        // subclass that declares none makes index 0 throw.
        Type[] genericInterfaces = getClass().getGenericInterfaces();
        String type = genericInterfaces[0].toString();
        // The stripped prefix is exactly 21 characters; for example
        // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
        if (type.startsWith("kotlin.jvm.functions.")) {
            type = type.substring(21);
        }

        String str = type;
        return str;
    }
}
