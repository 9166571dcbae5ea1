/*
 * Adds search to CategoryViewModel as an extension that works on the model's state, pending job
 * and event channel.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.quareto.wallpaper4k.feature.category.CategoryViewModel
import kotlinx.coroutines.launch

/**
 * Shows the categories whose name holds query through state; null ends the search, and events
 * has the page put the whole list back. State is emptied first, so the page's collector of the
 * last result is cancelled before that result can set "No result".
 */
suspend fun CategoryViewModel.search(query: String?) {
    _state.value = null
    // Runs before the null check, so ending a search also stops the last search's paging job.
    pendingJob?.cancel()
    if (query == null) return eventChannel.send(Unit)
    pendingJob = viewModelScope.launch {
        // cachedIn ties the paging cache to the launched job, so cancelling pendingJob drops it as
        // well.
        repository.searchCategories(query).cachedIn(this).collect { _state.value = it }
    }
}
