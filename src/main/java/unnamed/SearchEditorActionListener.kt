/*
 * Runs a search from the top bar's text when the keyboard's search key is pressed, and picks the
 * steps by the fragment's concrete type.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quareto.wallpaper4k.widget.TopBar
import kotlinx.coroutines.launch

/**
 * The keyboard's search action in a page's top bar. mode tells a caller's variant apart
 * (Favorite passes 1, category detail 0).
 */
class SearchEditorActionListener(
    private val fragment: Fragment,
    private val topBar: TopBar,
    private val mode: Int = 0
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false so the view's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        // Null text becomes empty and spaces are trimmed: "  sea  " searches "sea".
        val text = topBar.binding.etSearchBar.text?.toString().orEmpty().trim()
        ViewUtils.hideKeyboard(topBar)
        when (fragment) {
            is HomeFragment -> {
                fragment.showLoading(true)
                fragment.viewModel.search(text)
            }
            is FavoriteFragment -> {
                val binding = fragment.viewBinding as FragmentFavoriteBinding
                // Hides the no-result message and shows the list before searching, so the results
                // land in a visible list.
                ViewUtils.hide(binding.lytNoResult.root)
                ViewUtils.setVisible(binding.rvFavorite, true)
                fragment.viewModel.search(text)
            }
            is CategoryFragment -> fragment.lifecycleScope.launch { fragment.getViewModel().search(text) }
            is DetailCategoryFragment -> fragment.getViewModel().search(text)
        }
        // The search action is consumed even when the fragment matches no branch.
        return true
    }
}
