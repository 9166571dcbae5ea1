/*
 * Supplies the footer row of a paged list, built in code instead of from a layout: a full-width
 * FrameLayout with a ProgressBar centred inside.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** Footer of a paged grid: a spinner while the next page loads, blank after a failed one. */
class LoadStateFooterAdapter : LoadStateAdapter<LoadStateFooterAdapter.ViewHolder>() {
    class ViewHolder(val progress: ProgressBar, parent: ViewGroup) :
        RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        })

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        ViewHolder(ProgressBar(parent.context), parent)

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        // The row exists only for the states LoadStateAdapter shows as an item, Loading and Error
        // by default; INVISIBLE keeps its height on an error, so the row stays as blank space.
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.INVISIBLE
    }
}
