package unnamed

import com.quareto.wallpaper4k.feature.category.CategoryViewModel
import kotlinx.coroutines.flow.first as firstValue

private class CategoryDataCollector(private val fragment: CategoryFragment) {
    suspend fun collect() {
        // Returns without collecting when the fragment has no adapter.
        val adapter = fragment.adapter ?: return
        val vm = fragment.viewModel as CategoryViewModel
        // Only the first categories value is submitted.
        vm.categories.firstValue().let {
            adapter.submitData(it)
        }
    }
}
