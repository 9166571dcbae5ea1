/*
 * state starts true; invalidate sets it false, which needs the main thread.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** A source whose state is true while its data is valid. */
class InvalidatableSource {
    val state = MutableLiveData(true)

    fun invalidate() {
        state.value = false
    }
}
