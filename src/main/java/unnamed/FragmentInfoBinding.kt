/*
 * Holds the views of fragment_info as given to the constructor: six palette buttons, the wallpaper
 * and brand name labels, the resolution row and its text, and the remind label. getRoot returns
 * the FrameLayout root.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Views of layout/fragment_info. */
class FragmentInfoBinding(
    private val rootView: FrameLayout,
    val palette1: MaterialButton,
    val palette2: MaterialButton,
    val palette3: MaterialButton,
    val palette4: MaterialButton,
    val palette5: MaterialButton,
    val palette6: MaterialButton,
    val remindLabel: TextView,
    val resolutionLayout: LinearLayout,
    val brandName: TextView,
    val resolutionText: TextView,
    val wallpaperName: TextView
) : ViewBinding {
    override fun getRoot() = rootView
}
