/*
 * Builds the about screen by inflating its layout into a binding that is checked view by view,
 * then wires back navigation and fills the top bar and an update-time text in initialize.
 * initialize casts viewBinding to AboutBinding, so inflateViewBinding must return that type.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.quareto.wallpaper4k.base.fragment.BaseViewModelFragment
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.setting.about.AboutViewModel
import com.quareto.wallpaper4k.widget.TopBar
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class AboutFragment : BaseViewModelFragment<AboutViewModel>(AboutViewModel::class) {

    override fun inflateViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_about, viewGroup, false)
        // Tracks the view that was last looked up, for the error message
        var id = R.id.label_time_update
        // The lookups are nested so that id always holds the first view not found, and the throw
        // below names that view. For example, if only topBar is missing, id is R.id.topBar.
        val labelTimeUpdate: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.label_time_update)
        if (labelTimeUpdate != null) {
            id = R.id.topBar
            val topBar: TopBar? = ViewBindings.findChildViewById(view, R.id.topBar)
            if (topBar != null) {
                id = R.id.tv_time_update
                val tvTimeUpdate: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.tv_time_update)
                if (tvTimeUpdate != null) {
                    return AboutBinding(view as LinearLayoutCompat, labelTimeUpdate, topBar, tvTimeUpdate)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun initialize() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle. The dispatcher removes it when that lifecycle is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        val timeUpdate = "1678756680692"

        // toLong reads the string as milliseconds since the epoch. A non-numeric string would
        // throw here, outside the try below.
        val date = Date(timeUpdate.toLong())
        // The pattern uses the default locale, giving a full month name, a two-digit day and a
        // four-digit year.
        val sdf: DateFormat = SimpleDateFormat("MMMM, dd yyyy")

        (viewBinding as AboutBinding).apply {
            getString(R.string.menu_overflow_about).also { topBar.setTitle(it) }
            ViewUtils.hide(topBar.binding.ivSearch)
            ViewUtils.hide(topBar.binding.ivFilter)
            topBar.binding.ivBack.visibility = View.VISIBLE
            // Both the toolbar back icon and the system back press go to navigateBack.
            topBar.setOnBackClickListener(this@AboutFragment::navigateBack)

            // If formatting fails, the label is passed to ViewUtils.hide and the text becomes
            // empty.
            val time = try {
                sdf.format(date)
            } catch (e: Exception) {
                ViewUtils.hide(labelTimeUpdate); ""
            }
            tvTimeUpdate.text = time
        }
    }
}
