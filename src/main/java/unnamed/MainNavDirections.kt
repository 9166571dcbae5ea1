/*
 * Builds the NavDirections for main_nav's global actions; the detail-category action carries the
 * category's id and name as EXTRA_ID and EXTRA_NAME.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quareto.artwall.R
import com.quareto.wallpaper4k.model.entity.Category

/** The global actions of res/navigation/main_nav. */
object MainNavDirections {
    private class ActionToDetailCateogry(private val category: Category) : NavDirections {
        override fun getActionId() = R.id.action_to_detail_cateogry

        override fun getArguments() = bundleOf("EXTRA_ID" to category.id, "EXTRA_NAME" to category.name)
    }

    fun actionToDetailCateogry(category: Category): NavDirections = ActionToDetailCateogry(category)

    /**
     * JvmStatic lets Java call this on the object directly, while actionToDetailCateogry needs
     * INSTANCE from Java.
     */
    @JvmStatic
    fun actionToAbout(): NavDirections = ActionOnlyNavDirections(R.id.action_to_about)
}
