package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.quareto.wallpaper4k.feature.category.CategoryViewModel
import kotlinx.coroutines.launch

/**
 * Shows the categories whose name holds query through state; null ends the search, and events
 * has the page put the whole list back.
 */
suspend fun CategoryViewModel.search(query: String?) {
    pendingJob?.cancel()
    if (query == null) return eventChannel.send(Unit)
    pendingJob = viewModelScope.launch {
        repository.searchCategories(query).cachedIn(this).collect { _state.value = it }
    }
}
