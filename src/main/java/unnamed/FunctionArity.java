/*
 * Checks that a function object takes the given number of arguments, as Kotlin's casts do.
 */
package unnamed;

import kotlin.jvm.internal.TypeIntrinsics;

public final class FunctionArity {
    public static Object check(int arity, Object function) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
