/*
 * Checks that a Kotlin function value takes two arguments before it is used as a Function2, and
 * throws otherwise.
 */
package app.reflect;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class FunctionTypeCheck {

    /**
     * Checks that the value is a function with the arity 2.
     *
     * @throws ClassCastException If the value reports another arity.
     */
    public static void checkFunctionTwo(Function obj) {
        int arity;
        // A reported Arity wins over the interface checks; any value matching no branch, null
        // included, is taken as arity 2 and passes.
        if (obj instanceof Arity) {
            arity = ((Arity) obj).getArity();
        } else if (obj instanceof Function0) {
            arity = 0;
        } else if (obj instanceof Function1) {
            arity = 1;
        } else {
            arity = 2;
        }

        if (arity != 2) {
            String name = obj.getClass().getName();
            ClassCastException classCastException = new ClassCastException(name.concat(" cannot be cast to kotlin.jvm.functions.Function2"));
            // If this call returns, the exception prepared above is thrown, so a Function1 lambda
            // fails here.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(obj, 2);
            throw classCastException;
        }
    }
}
