/*
 * Reaches the NavController of the NavHostFragment placed in the activity's R.id.mainContainer,
 * and pops the back stack of whichever controller holds a given fragment.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quareto.artwall.R

/** The main_nav graph, hosted in R.id.mainContainer over the pages; its screens open above them. */
fun Fragment.gotoNavigationGraph(): NavController? =
    (requireActivity().supportFragmentManager.findFragmentById(R.id.mainContainer) as? NavHostFragment)?.navController

fun Fragment.navigateBack() = NavigationUtils.navigateBack(this)

object NavigationUtils {
    /** Leaves the graph screen the fragment shows, back to the page under it. */
    @JvmStatic
    fun navigateBack(fragment: Fragment) {
        // Throws IllegalStateException if the fragment is in no navigation host; popBackStack
        // returns false on an empty stack, and that result is ignored.
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
