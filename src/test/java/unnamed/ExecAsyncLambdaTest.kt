/*
 * Runs ExecAsyncLambda against a fake AsyncBridge and checks which bridge call each case index
 * makes and what result follows. The fake records every call and keeps the last continuation so
 * that a test can resume it later. run starts the lambda with a completion that stores its Result
 * in a one-slot array, which stays null while the lambda is suspended.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.startCoroutine

class ExecAsyncLambdaTest {
    // A bridge that answers at once with its answer, or suspends when answer is COROUTINE_SUSPENDED.
    class Bridge(private val answer: (String) -> Any?) : AsyncBridge {
        val calls = ArrayList<String>()
        var pending: Continuation<Any?>? = null

        override fun execAsync(source: String, continuation: Continuation<Any?>) = call("exec $source", continuation)

        override fun serializeAsync(name: String, continuation: Continuation<Any?>) = call("serialize $name", continuation)

        private fun call(call: String, continuation: Continuation<Any?>): Any? {
            calls.add(call)
            // Overwritten on each call, so a test must resume before its next run on the same
            // bridge.
            pending = continuation
            return answer(call)
        }
    }

    // Starts the lambda as a suspend function, the way a caller runs it; returns its outcome holder.
    private fun run(bridge: Bridge, caseIndex: Int): Array<Result<Any?>?> {
        val outcome = arrayOfNulls<Result<Any?>>(1)
        // EmptyCoroutineContext has no dispatcher, so an answer given at once is stored before run
        // returns.
        @Suppress("UNCHECKED_CAST")
        (ExecAsyncLambda(bridge, ObjectRef("a.js"), null, caseIndex) as suspend () -> Any?)
            .startCoroutine(Continuation(EmptyCoroutineContext) { outcome[0] = it })
        return outcome
    }

    @Test
    fun callsTheBridgeAtOnce() {
        val bridge = Bridge { it.toByteArray() }
        // Case 0 calls execAsync and completes with Unit whatever the bridge returned; case 1
        // calls serializeAsync and completes with its value.
        assertEquals(Result.success(Unit), run(bridge, 0)[0])
        assertEquals("serialize a.js", String(run(bridge, 1)[0]!!.getOrThrow() as ByteArray))
        assertEquals(listOf("exec a.js", "serialize a.js"), bridge.calls)
    }

    @Test
    fun completesWhenTheBridgeResumes() {
        val bridge = Bridge { COROUTINE_SUSPENDED }
        val serialized = run(bridge, 1)
        assertNull(serialized[0])
        bridge.pending!!.resumeWith(Result.success("bytes"))
        assertEquals(Result.success("bytes"), serialized[0])
        val executed = run(bridge, 0)
        // The value exec resumes with is dropped: case 0 still ends with Unit.
        bridge.pending!!.resumeWith(Result.success("ignored"))
        assertEquals(Result.success(Unit), executed[0])
    }

    @Test
    fun bridgeFailuresCompleteTheLambda() {
        val error = IllegalStateException("bridge down")
        // A bridge that throws at once completes the lambda with that failure, not a throw from
        // startCoroutine.
        assertEquals(Result.failure<Any?>(error), run(Bridge { throw error }, 0)[0])
        val bridge = Bridge { COROUTINE_SUSPENDED }
        val later = run(bridge, 1)
        bridge.pending!!.resumeWith(Result.failure(error))
        assertEquals(Result.failure<Any?>(error), later[0])
    }
}
