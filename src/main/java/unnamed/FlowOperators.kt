/*
 * Implements flow operators: choosing a buffer policy, collecting an upstream while telling its
 * own failures apart from the collector's, wrapping a flow in SafeFlow, and terminal operators
 * that take the first element (optionally the first matching one). The terminal operators stop
 * collection early by throwing an AbortFlowException tagged with their own collector. They swallow
 * only an abort whose owner is that collector. Any other abort, including one from a nested
 * operator, passes through unchanged.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.FusibleFlow
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

object FlowOperators {
    // -2 requests the default buffer, -1 conflation (a zero-sized buffer dropping the oldest value)
    @JvmStatic
    fun buffer(flow: Flow, size: Int): Flow? {
        // Maps the requested size to a capacity: -1 becomes capacity 0 with DROP_OLDEST, -2 passes
        // through unchanged, and other negatives are rejected. For example, size -1 gives
        // fuse(EmptyCoroutineContext, 0, DROP_OLDEST).
        val capacity = when {
            size < 0 && size != -2 && size != -1 -> {
                Errors.illegalArgument("Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $size")
                return null
            }
            size == -1 -> 0
            else -> size
        }
        val onBuffer = if (size == -1) BufferOverflow.DROP_OLDEST else BufferOverflow.SUSPEND
        // A FusibleFlow merges the new settings into itself rather than gaining another
        // ChannelFlowBuffer layer.
        return when (flow) {
            is FusibleFlow<Any?> -> flow.fuse(EmptyCoroutineContext, capacity, onBuffer)
            else -> ChannelFlowBuffer(capacity, onBuffer, EmptyCoroutineContext, flow)
        }
    }

    @JvmStatic
    suspend fun UpstreamFlow.collectCatching(collector: FlowCollector<Any?>): Throwable? {
        val fromDownstream = ObjectRef(null)
        try {
            collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        // Records the collector's exception so the outer catch can tell it apart
                        // from one raised by the upstream.
                        fromDownstream.element = e
                        throw e
                    }
                }
            })
            return null
        } catch (thrown: Throwable) {
            val caught = fromDownstream.element as Throwable?
            if (caught == null || caught != thrown) {
                // If the thrown exception is the job's own cancellation cause, it is rethrown
                // rather than treated as an upstream failure.
                val job = coroutineContext[Job]
                if (job != null && job.isCancelled) {
                    val cause = job.getCancellationException()
                    if (cause != null && cause == thrown) throw thrown
                }
                // When both sides failed, the cancellation is attached to the collector's error;
                // otherwise the collector's error is attached to the upstream one.
                if (caught != null) {
                    if (thrown is CancellationException) {
                        caught.addSuppressed(thrown)
                        throw caught
                    }
                    thrown.addSuppressed(caught)
                    throw thrown
                }
                return thrown
            }
            throw thrown
        }
    }

    @JvmStatic
    fun Flow.asSafeFlow(): Flow = when (this) {
        is SharedFlow -> this
        is SafeFlow -> this
        else -> SafeFlow(this)
    }

    @JvmStatic
    suspend fun Flow.firstMatching(predicate: suspend (Any?) -> Boolean): Any? {
        // Sentinels.NULL marks "no match yet", so a matching element that is itself null still
        // counts as found.
        val result = ObjectRef(null)
        result.element = Sentinels.NULL
        val collector = object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (predicate(value)) {
                    result.element = value
                    throw AbortFlowException(this)
                }
            }
        }
        try {
            collect(collector)
        } catch (e: AbortFlowException) {
            // Only an abort raised by this collector ends the collection quietly
            if (e.owner !== collector) throw e
            // After the abort, ensureActive makes a cancellation of the surrounding coroutine take
            // precedence over returning a result.
            coroutineContext.ensureActive()
        }
        if (result.element === Sentinels.NULL) {
            throw NoSuchElementException("Expected at least one element matching the predicate")
        }
        return result.element
    }

    @JvmStatic
    suspend fun Flow.first(): Any? {
        // Sentinels.NULL marks "nothing emitted yet", so an empty flow fails rather than
        // returning null.
        val result = ObjectRef(Sentinels.NULL)
        val collector = object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                result.element = value
                throw AbortFlowException(this)
            }
        }
        try {
            collect(collector)
        } catch (e: AbortFlowException) {
            // Only an abort raised by this collector ends the collection quietly
            if (e.owner !== collector) throw e
            coroutineContext.ensureActive()
        }
        if (result.element === Sentinels.NULL) throw NoSuchElementException("Expected at least one element")
        return result.element
    }
}
