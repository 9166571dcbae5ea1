/*
 * Calling this sets the receiver's state to false, so it works as a plain callback.
 */
package unnamed

// Bound reference to InvalidatableSource.invalidate().
class InvalidateReference(private val receiver: InvalidatableSource) : () -> Unit {
    override fun invoke() {
        receiver.state.setValue(false)
    }
}
