/*
 * Reads holder.action on each run call and executes it when non-null.
 */
package unnamed

class PendingStartCoroutine(private val holder: ActionHolder<Any?>) {
    suspend fun run() {
        val startAction = holder.action
        startAction?.execute()
    }
}
