package unnamed

class EmitCoroutine(
    private val flow: EmissionFlow<Any?>
) {
    suspend fun run(value: Emission) {
        // Value passes through unchanged; the flow accepts Any?.
        flow.emit(value)
    }
}
