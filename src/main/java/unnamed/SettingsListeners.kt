/*
 * Click handlers for the settings rows, each holding the SettingsFragment it works on. The columns
 * handler opens a single-choice dialog seeded from the fragment's view model, saves the picked
 * index in that model's scope and updates the row label at once. The general handler switches on
 * an index fixed at construction to clear caches or open a link, and the about handler navigates
 * through the fragment's graph. None of them keep state of their own; everything goes through the
 * fragment.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.quareto.artwall.R
import kotlinx.coroutines.launch

/** The rows of the settings page that do nothing on a tap share this one listener. */
object SettingsClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}

/** Lets the user choose one of the column counts; the choice is saved and the label follows. */
class ColumnsClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Labels follow the order of Constants.COLUMNS, so the dialog's index maps straight back
        // to that list: if it held [2, 3], the labels would be "2 Columns" and "3 Columns", and a
        // pick of 1 would mean 3.
        val labels = Constants.COLUMNS.map { "$it Columns" }
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.setting_columns)
            .setSingleChoiceItems(labels.toTypedArray(), fragment.viewModel.readCurrentValue()) { dialog, which ->
                fragment.viewModel.viewModelScope.launch(block = SaveSettingLambda(fragment.viewModel, which))
                (fragment.viewBinding as SettingsBinding).txtWallpaperColumns.text = labels[which]
                dialog.dismiss()
            }
            .show()
    }
}

/** 0 clears the cache, 1 opens the terms of use, 2 the privacy policy. */
class FragmentClickListener(private val fragment: SettingsFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val activity = fragment.requireActivity()
                // Both the internal and the external cache directory are emptied; externalCacheDir
                // can be null when no external storage is available and is then left out. The
                // directories themselves stay and only their contents go, and a null from
                // listFiles() is skipped.
                listOfNotNull(activity.cacheDir, activity.externalCacheDir).forEach { dir ->
                    dir.listFiles()?.forEach { it.deleteRecursively() }
                }
                fragment.initialize()
            }
            1 -> openUrl(R.string.url_term_of_use)
            2 -> openUrl(R.string.url_privacy_policy)
        }
    }

    /**
     * url is a string resource id whose text is parsed as the link; whatever activity handles
     * ACTION_VIEW for it is started.
     */
    private fun openUrl(url: Int) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(url))))
    }
}

/** Opens the About screen above the pages, through the main navigation graph. */
class AboutClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // When gotoNavigationGraph() gives null, the tap does nothing.
        fragment.gotoNavigationGraph()?.navigate(MainNavDirections.actionToAbout())
    }
}
