package unnamed

import com.quareto.wallpaper4k.feature.category.detailcategory.DetailCategoryViewModel
import kotlinx.coroutines.CoroutineScope

class SetCategoryIndexLambda(
    private val viewModel: DetailCategoryViewModel,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; only the captured index is set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.categoryId.value = index
    }
}
