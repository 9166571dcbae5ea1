/*
 * Runs the given action when present; a null action makes run do nothing.
 */
package unnamed

class NullableActionCoroutine(private val action: SuspendAction?) {
    suspend fun run() {
        action?.execute()
    }
}
