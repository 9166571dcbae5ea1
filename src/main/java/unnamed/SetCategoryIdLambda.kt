/*
 * Sets the detail-category view model's categoryId to the id it was built with when run as a
 * suspend block.
 */
package unnamed

import com.quareto.wallpaper4k.feature.category.detailcategory.DetailCategoryViewModel
import kotlinx.coroutines.CoroutineScope

class SetCategoryIdLambda(
    private val viewModel: DetailCategoryViewModel,
    private val categoryId: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; only the captured category id is set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.categoryId.value = categoryId
    }
}
