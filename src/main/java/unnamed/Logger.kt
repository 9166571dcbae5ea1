/*
 * Writes the message as a warning to Logcat under the tag AppErrors.
 */
package unnamed

import android.util.Log

class Logger {
    companion object {
        fun log(message: String) {
            Log.w("AppErrors", message)
        }
    }
}
