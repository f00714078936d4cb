/*
 * The flow types that FlowOperators stands on, joined to kotlinx.coroutines: its flows and
 * buffering, plus the abort signal of its terminal operators.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.internal.FusibleFlow
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias Flow = kotlinx.coroutines.flow.Flow<Any?>
typealias UpstreamFlow = kotlinx.coroutines.flow.Flow<Any?>
typealias SharedFlow = kotlinx.coroutines.flow.SharedFlow<Any?>

// Buffers flow through kotlinx's own buffering; fusing hands the new settings to kotlinx, which
// merges them into the same buffer instead of adding one.
class ChannelFlowBuffer(capacity: Int, onBuffer: BufferOverflow, context: CoroutineContext, flow: Flow) : FusibleFlow<Any?> {
    private val buffered: Flow = flow.buffer(capacity, onBuffer).let {
        if (context == EmptyCoroutineContext) it else it.flowOn(context)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) = buffered.collect(collector)

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow =
        (buffered as FusibleFlow<Any?>).fuse(context, capacity, onBufferOverflow)
}

// Collects through kotlinx's AbstractFlow, so its SafeCollector checks apply.
@OptIn(ExperimentalCoroutinesApi::class)
class SafeFlow(private val flow: Flow) : AbstractFlow<Any?>() {
    override suspend fun collectSafely(collector: FlowCollector<Any?>) = flow.collect(collector)
}

class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")

object Sentinels {
    @JvmField
    val NULL = Any()
}
