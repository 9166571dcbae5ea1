/*
 * Each call stores its value in a mutex-guarded slot and, once both slots hold values, hands the
 * pair to the processor labelled with a CombineSource. Per-slot signals mark first arrivals, and
 * the gate holds repeat arrivals back until the first pair is processed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.paging.CombineSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.sync.Mutex

/**
 * 双槽配对协调器。
 *
 * 两个来源各自携带一个值调用 [processSlot]。两个槽都有值后，
 * 以当前的一对值调用 [processor]。某一槽的后续值要等到首次成对分发完成后才会被处理。
 */
internal class SlotCoordinator<T1, T2>(
    private val processor: suspend (slot0Value: T1, slot1Value: T2, kind: CombineSource) -> Unit
) {
    /** 首次成对分发后打开；槽的后续值在此之前等待 */
    private val gate = CompletableDeferred<Unit>()

    /** 保护 [slots] 读写的锁 */
    private val mutex = Mutex()

    /** 标记每个槽是否已收到过值 */
    private val signals = Array(2) { CompletableDeferred<Unit>() }

    /**
     * NULL marks an empty slot, so a null value still counts as filled.
     */
    private val slots = arrayOfNulls<Any?>(2).apply { fill(NULL) }

    suspend fun processSlot(index: Int, value: Any?) {
        if (signals[index].isCompleted) {
            gate.await()
        } else {
            signals[index].complete(Unit)
        }

        mutex.lock()
        try {
            val hadEmptySlot = slots.any { it === NULL }
            slots[index] = value
            val complete = slots.none { it === NULL }

            if (complete) {
                // Example: slot 0 arrives, then slot 1 completes the pair as INITIAL; after that,
                // a new slot 0 value yields RECEIVER and a new slot 1 value yields OTHER.
                val kind = when {
                    hadEmptySlot -> CombineSource.INITIAL
                    index == 0 -> CombineSource.RECEIVER
                    else -> CombineSource.OTHER
                }
                @Suppress("UNCHECKED_CAST")
                processor(slots[0] as T1, slots[1] as T2, kind)
                // Completing an already completed gate has no effect, so later pairs leave it
                // open.
                gate.complete(Unit)
            }
        } finally {
            mutex.unlock(null)
        }
    }
}
