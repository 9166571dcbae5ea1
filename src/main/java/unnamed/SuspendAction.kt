/*
 * A fun interface, so a suspending lambda can stand in wherever an instance is needed.
 */
package unnamed

/** A suspending step run by a coroutine body. */
fun interface SuspendAction {
    suspend fun execute()
}
