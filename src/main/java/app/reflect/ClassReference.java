package app.reflect;

import kotlin.jvm.internal.Intrinsics;

/**
 * The {@code ClassReference} class is a {@link KClassLike}
 * for a Java class when Kotlin reflection is not available.
 */
public final class ClassReference implements KClassLike {

    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    /**
     * Checks whether two references represent the same class.
     */
    @Override
    public final boolean equals(Object other) {
        // Only another ClassReference can compare equal, never an OwnerClassReference wrapping the
        // same class.
        if (other instanceof ClassReference) {
            Class otherClass = ((ClassReference) other).jClass;
            return Intrinsics.areEqual(jClass, otherClass);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares nothing but jClass.
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
