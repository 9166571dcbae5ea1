@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "UNCHECKED_CAST")

package androidx.datastore.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.ThrowingCollector as i51
import androidx.datastore.core.SingleProcessDataStore as c01
import androidx.datastore.core.State as v11

private typealias fj = Data<*>
private typealias mt = Final<*>

class g01(
    val q: c01<Any?>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val value = q.h.value
        // Any value other than fj is passed to q.j before the subscription starts.
        if (value !is fj) {
            q.j.offer(c01.Message.Read(value))
        }
        // Drops the state seen on subscription unless it is an fj or mt state
        val predicate: suspend (v11<Any?>) -> Boolean = { state ->
            value !is fj && value !is mt && state === value
        }
        // An i51 collector throws its stored e before subscribing to q.h.
        if (collector is i51) {
            throw collector.e
        }
        val downstream = h01(collector)
        val matched = Ref.BooleanRef()
        q.h.collect(bv(matched, downstream, predicate))
    }
}

// downstreamFlow and actor are private to SingleProcessDataStore: read by reflection.
private fun c01<*>.field(name: String) = c01::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
private val c01<Any?>.h get() = field("downstreamFlow") as MutableStateFlow<v11<Any?>>
private val c01<Any?>.j get() = field("actor") as SimpleActor<c01.Message<Any?>>

// The collectors DataStore's data flow gets from map and kotlinx's dropWhile: compiler-made there, with no name to import.
private class h01(val downstream: FlowCollector<Any?>) : FlowCollector<v11<Any?>> {
    override suspend fun emit(value: v11<Any?>) = downstream.emit(when (value) {
        is ReadException -> throw value.readException
        is Final -> throw value.finalException
        is Data -> value.value
        else -> error("Unexpected DataStore state: $value")
    })
}

private class bv<T>(val matched: Ref.BooleanRef, val downstream: FlowCollector<T>, val predicate: suspend (T) -> Boolean) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (matched.element) {
            downstream.emit(value)
        } else if (!predicate(value)) {
            matched.element = true
            downstream.emit(value)
        }
    }
}
