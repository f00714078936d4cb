/*
 * What ExecAsyncLambda stands on: the base of suspend lambdas with their arity, the bridge service
 * it calls and the holder of its argument.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase

// The arity is what Kotlin's own function-arity checks read.
abstract class SuspendLambda(override val arity: Int, completion: Continuation<*>?) :
    ContinuationBase(completion),
    FunctionBase<Any?> {
    open fun create(completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Continuation) has not been overridden")
}

// Each call returns its value, or COROUTINE_SUSPENDED and resumes the continuation later.
interface AsyncBridge {
    fun execAsync(source: String, continuation: Continuation<Any?>): Any?

    fun serializeAsync(name: String, continuation: Continuation<Any?>): Any?
}

class ObjectRef(@JvmField var element: Any?)
