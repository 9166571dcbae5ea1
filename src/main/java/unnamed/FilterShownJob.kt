/*
 * Runs as a coroutine block that ignores its scope and records in the repository that the first
 * run is complete.
 */
package unnamed

import com.quareto.wallpaper4k.feature.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/** Marks the first run done once Home has shown the filter sheet by itself. */
class FilterShownJob(private val model: HomeViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.repository.markFirstRunComplete()
    }
}
