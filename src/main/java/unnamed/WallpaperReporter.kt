/*
 * Runs one report request for a wallpaper id through the detail view model, driving its loading
 * indicator, error stream and event channel.
 */
package unnamed

import com.quareto.wallpaper4k.feature.details.WallpaperDetailViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class WallpaperReporter(
    private val model: WallpaperDetailViewModel,
    private val id: Int
) {
    /**
     * Suspends until the flow finishes. A failure is emitted to _error instead of being thrown, so
     * this returns normally either way, and a successful report sends exactly one Unit.
     */
    suspend fun report() {
        val report = model.repository.reportWallpaper(id)
        // 开始时显示加载状态，结束时隐藏，异常交给错误流
        val loading = report.onStart { model.showLoading() }
        // Wrapped inside the catch step, so hideLoading sits between the loading flow and the
        // error handler.
        val completed = loading.onCompletion { model.hideLoading() }
        val guarded = completed.catch { model._error.emit(it) }
        // Each emitted item sends one Unit to events.
        guarded.collect { model.events.send(Unit) }
    }
}
