package unnamed

class PairSecondFlow(private val upstream: ku<Pair<Any?, Any?>>) : ku<Any> {
    override suspend fun a(collector: lu<Any>) {
        upstream.a(object : lu<Pair<Any?, Any?>> {
            override suspend fun emit(value: Pair<Any?, Any?>) {
                // Pairs whose second value is null are dropped, not emitted.
                value.second?.let {
                    collector.emit(it)
                }
            }
        })
    }
}
