/*
 * Runs a two-case suspend lambda as a state machine, selected by caseIndex. Case 0 passes the
 * string in argHolder to service.execAsync and returns Unit. Case 1 passes it to
 * service.serializeAsync and returns that call's result. label is 0 on first entry and 1 when
 * resumed after a suspension. Both create and invoke build a fresh instance that keeps service,
 * argHolder and caseIndex, so each invocation starts at label 0.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ExecAsyncLambda(
    val service: AsyncBridge,
    val argHolder: ObjectRef,
    completion: Continuation<*>?,
    val caseIndex: Int,
) :
    SuspendLambda(1, completion),
    Function1<Continuation<*>, Any?> {
    override fun create(completion: Continuation<*>): Continuation<kotlin.Unit> {
        return when (caseIndex) {
            0 -> ExecAsyncLambda(service, argHolder, completion, 0)

            else -> ExecAsyncLambda(service, argHolder, completion, 1)
        }
    }

    override fun invoke(completion: Continuation<*>): Any? {
        return when (caseIndex) {
            // Every call runs on a new instance started with Unit, so state from earlier runs
            // never leaks into it.
            0 -> (create(completion) as ExecAsyncLambda).invokeSuspend(kotlin.Unit)

            else -> (create(completion) as ExecAsyncLambda).invokeSuspend(kotlin.Unit)
        }
    }

    var label: Int = 0

    override fun invokeSuspend(`$result`: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        var `$result`: Any? = `$result`
        when (caseIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val argString = this.argHolder.element as kotlin.String
                        // label is set before the call so that a resume after suspension enters
                        // branch 1. That branch only rethrows a failure carried in the result.
                        label = 1
                        if (service.execAsync(argString, this) === suspended) return suspended
                    }

                    1 -> ResultKt.throwOnFailure(`$result`)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return kotlin.Unit
            }

            else -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(`$result`)
                        val argString = this.argHolder.element as kotlin.String
                        label = 1
                        // When serializeAsync completes without suspending, its value is returned
                        // directly; otherwise the resumed value arrives later as the result.
                        `$result` = service.serializeAsync(
                            argString,
                            this,
                        )
                        if (`$result` === suspended) return suspended
                    }

                    1 -> ResultKt.throwOnFailure(`$result`)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        `$result` = null
                    }
                }
                return `$result`
            }
        }
    }
}
