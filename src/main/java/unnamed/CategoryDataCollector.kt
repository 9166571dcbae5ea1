/*
 * Passes the first categories value to the fragment's adapter, or returns if none exists.
 */
package unnamed

import kotlinx.coroutines.flow.first

private class CategoryDataCollector(private val fragment: CategoryFragment) {
    suspend fun collect() {
        val adapter = fragment.adapter ?: return
        fragment.viewModel.categories.first().let {
            adapter.submitData(it)
        }
    }
}
