/*
 * Produces the values of a store's data flow for one collector. It reads the store's current
 * state, asks the actor for a read when that state is not Data, then collects the state flow
 * through two chained collectors. DropWhileCollector skips states until the predicate first fails
 * and passes everything after that. StateValueCollector unwraps each passed state into its value
 * or throws its stored exception. The matched flag belongs to one invoke call, so each new
 * collector starts skipping afresh.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "UNCHECKED_CAST")

package androidx.datastore.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.ThrowingCollector

class DataFlowBody(
    val store: SingleProcessDataStore<Any?>,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Captured once; the predicate compares later states with this exact object, by identity.
        val value = store.downstreamFlow.value
        // Any value other than Data is passed to the actor before the subscription starts.
        if (value !is Data<*>) {
            store.actor.offer(SingleProcessDataStore.Message.Read(value))
        }
        // Drops the state seen on subscription unless it is a Data or Final state
        val predicate: suspend (State<Any?>) -> Boolean = { state ->
            value !is Data<*> && value !is Final<*> && state === value
        }
        // A ThrowingCollector throws its stored e before subscribing to downstreamFlow.
        if (collector is ThrowingCollector) {
            throw collector.e
        }
        val downstream = StateValueCollector(collector)
        // Example: if the captured state was a ReadException, the flow first replays that same
        // object, which is dropped; the next state, say Data, sets matched and is emitted.
        val matched = Ref.BooleanRef()
        store.downstreamFlow.collect(DropWhileCollector(matched, downstream, predicate))
    }
}

// downstreamFlow and actor are private to SingleProcessDataStore: read by reflection.
private fun SingleProcessDataStore<*>.field(name: String) = SingleProcessDataStore::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
private val SingleProcessDataStore<Any?>.downstreamFlow get() = field("downstreamFlow") as MutableStateFlow<State<Any?>>
private val SingleProcessDataStore<Any?>.actor get() = field("actor") as SimpleActor<SingleProcessDataStore.Message<Any?>>

// The collectors DataStore's data flow gets from map and kotlinx's dropWhile: compiler-made there, with no name to import.
private class StateValueCollector(val downstream: FlowCollector<Any?>) : FlowCollector<State<Any?>> {
    override suspend fun emit(value: State<Any?>) = downstream.emit(when (value) {
        is ReadException -> throw value.readException
        is Final -> throw value.finalException
        is Data -> value.value
        else -> error("Unexpected DataStore state: $value")
    })
}

private class DropWhileCollector<T>(val matched: Ref.BooleanRef, val downstream: FlowCollector<T>, val predicate: suspend (T) -> Boolean) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // matched is never reset, so after the first pass every state goes through, even one the
        // predicate would drop.
        if (matched.element) {
            downstream.emit(value)
        } else if (!predicate(value)) {
            matched.element = true
            downstream.emit(value)
        }
    }
}
