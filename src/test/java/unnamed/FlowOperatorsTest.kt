/*
 * Tests the FlowOperators helpers on the program's own Flow type: buffer and its fusion,
 * collectCatching, asSafeFlow and the first operators. Each body runs in runBlocking and, where
 * its last call would give another type, ends with Unit, because JUnit test methods must return
 * void. assertThrows takes a plain lambda, so a suspend call inside it opens its own runBlocking.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import unnamed.FlowOperators.asSafeFlow
import unnamed.FlowOperators.collectCatching
import unnamed.FlowOperators.first
import unnamed.FlowOperators.firstMatching

class FlowOperatorsTest {
    private val numbers: Flow = flowOf(1, 2, 3)

    @Test
    fun bufferConflatesBuffersFusesAndRejects() = runBlocking {
        val seen = ArrayList<Any?>()
        // The collector waits 50 ms per item, so while it handles 1 both 2 and 3 arrive and only
        // the newest, 3, is kept.
        FlowOperators.buffer(numbers, -1)!!.collect { seen.add(it); delay(50) }
        assertEquals(listOf(1, 3), seen)
        assertEquals(listOf(1, 2, 3), FlowOperators.buffer(numbers, -2)!!.toList())
        val buffered = FlowOperators.buffer(numbers, 2)!!
        // A buffer over a buffered flow is expected to come back as something other than a
        // ChannelFlowBuffer while still delivering every value.
        val fused = FlowOperators.buffer(buffered, 1)!!
        assertFalse(fused is ChannelFlowBuffer)
        assertEquals(listOf(1, 2, 3), fused.toList())
        assertThrows(IllegalArgumentException::class.java) { FlowOperators.buffer(numbers, -3) }
        Unit
    }

    @Test
    fun collectCatchingTellsUpstreamFromCollectorFailures() = runBlocking {
        // Null means the upstream finished; an upstream failure is returned, while a collector
        // failure is thrown to the caller.
        assertNull(numbers.collectCatching { })
        val upstream = IllegalStateException("upstream")
        assertSame(upstream, flow<Any?> { throw upstream }.collectCatching { })
        val collector = IllegalArgumentException("collector")
        assertSame(collector, runCatching { numbers.collectCatching { throw collector } }.exceptionOrNull())
        // An upstream that answers the collector's failure with its own throws its own.
        val answered = flow<Any?> {
            try {
                emit(1)
            } catch (e: IllegalArgumentException) {
                throw upstream
            }
        }
        assertSame(upstream, runCatching { answered.collectCatching { throw collector } }.exceptionOrNull())
        // The collector's exception is attached to the upstream's as suppressed, so neither is
        // lost.
        assertEquals(listOf(collector), upstream.suppressed.toList())
    }

    @Test
    fun asSafeFlowWrapsOnlyUnsafeFlows() = runBlocking {
        val shared = MutableSharedFlow<Any?>()
        assertSame(shared, shared.asSafeFlow())
        val unsafe = object : Flow {
            override suspend fun collect(collector: FlowCollector<Any?>) = withContext(Dispatchers.Default) { collector.emit(1) }
        }
        val safe = unsafe.asSafeFlow()
        // Wrapping a flow that is already safe gives back the same object.
        assertSame(safe, safe.asSafeFlow())
        // The unsafe flow emits from Dispatchers.Default, outside the collector's context, and the
        // safe wrapper refuses that with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { runBlocking { safe.collect { } } }
        Unit
    }

    @Test
    fun firstAndFirstMatchingStopAtTheirElement() = runBlocking {
        val emitted = ArrayList<Any?>()
        val counted = flow { for (i in 1..3) { emitted.add(i); emit(i) } }
        assertEquals(1, counted.first())
        // Only one element was produced, because first stops the upstream right after it.
        assertEquals(listOf(1), emitted)
        assertNull(flowOf(null, 2).first())
        assertThrows(NoSuchElementException::class.java) { runBlocking { emptyFlow<Any?>().first() } }
        assertNull(flowOf(1, null, 3).firstMatching { it == null })
        assertEquals(2, numbers.firstMatching { it == 2 })
        assertThrows(NoSuchElementException::class.java) { runBlocking { numbers.firstMatching { false } } }
        val foreign = AbortFlowException(Any())
        // An AbortFlowException that the upstream throws itself, built around an unrelated object,
        // reaches the caller unchanged instead of ending first with a value.
        assertSame(foreign, runCatching { flow<Any?> { throw foreign }.first() }.exceptionOrNull())
        Unit
    }
}
