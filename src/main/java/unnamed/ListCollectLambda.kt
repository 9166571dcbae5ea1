package unnamed

class ListCollectLambda(private val flows: List<lj<Any>>) {
    suspend operator fun invoke(collector: l40<Any>) {
        pj.a.a(pj.a, flows, collector)
    }
}
