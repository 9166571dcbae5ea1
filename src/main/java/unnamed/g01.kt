package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class g01(
    val q: c01<Any?>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val value = q.h.value
        // Any value other than fj is passed to q.j before the subscription starts.
        if (value !is fj) {
            q.j.a(c01.b.a(value))
        }
        // Drops the state seen on subscription unless it is an fj or mt state
        val predicate: suspend (v11<Any?>) -> Boolean = { state ->
            value !is fj && value !is mt && state === value
        }
        // An i51 collector throws its stored c before subscribing to q.h.
        if (collector is i51) {
            throw collector.c
        }
        val downstream = h01(collector)
        val matched = Ref.BooleanRef()
        q.h.a(bv(matched, downstream, predicate))
    }
}
