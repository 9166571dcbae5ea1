/*
 * A suspend lambda that ignores its scope and saves the given column count through the view
 * model's settings repository.
 */
package unnamed

import com.quareto.wallpaper4k.feature.setting.SettingViewModel
import kotlinx.coroutines.CoroutineScope

class SaveSettingLambda(
    private val viewModel: SettingViewModel,
    private val value: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.settingsRepository.saveColumnCount(value)
    }
}
