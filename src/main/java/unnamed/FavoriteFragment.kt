/*
 * Shows the saved favorite wallpapers in a grid and switches between the grid, a not-found panel
 * and a no-result panel. inflateViewBinding builds the view binding by hand. initialize sets up
 * the top bar and the adapter, then submits the first list. onSubscribeObserver collects activity
 * and view model flows that submit new data to the same adapter. favoriteSource is assigned in
 * initialize and read by the refresh collector, so that collector needs initialize to have run
 * first.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.quareto.artwall.R
import com.quareto.wallpaper4k.base.fragment.BaseViewModelFragment
import com.quareto.wallpaper4k.feature.MainViewModel
import com.quareto.wallpaper4k.feature.favorite.FavoriteViewModel
import com.quareto.wallpaper4k.widget.TopBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FavoriteFragment : BaseViewModelFragment<FavoriteViewModel>(FavoriteViewModel::class) {
    val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Created once, on the first filter click, and then reused, so the isVisible check keeps this
     * single instance from being shown twice.
     */
    private val filterDialog by lazy {
        FilterBottomSheet()
    }

    /**
     * Stays null until initialize, and every collector uses a null-safe call, so emissions that
     * arrive before then submit nothing.
     */
    var adapter: FavoritePagingAdapter? = null
    lateinit var favoriteSource: FavoriteDataSource

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // The root must be a ConstraintLayout, or the cast in the binding constructor throws
        // ClassCastException.
        val view = inflater.inflate(R.layout.fragment_favorite, null, false)
        // Id of the child view checked last, reported when it is missing
        var missingId = R.id.lyt_no_result
        // Children are looked up in a fixed order, and missingId is moved ahead of each lookup so
        // the exception names the first one absent. If the no-result and not-found layouts exist
        // but rvFavorite does not, missingId is rvFavorite when the throw runs.
        val noResultView = ViewBindings.findChildViewById<View>(view, R.id.lyt_no_result)
        if (noResultView != null) {
            val noResult = LayoutNoResultBinding(noResultView as RelativeLayout)
            missingId = R.id.lyt_not_found
            val notFoundView = ViewBindings.findChildViewById<View>(view, R.id.lyt_not_found)
            if (notFoundView != null) {
                val notFound = LayoutNotFoundBinding(notFoundView as RelativeLayout)
                missingId = R.id.rvFavorite
                val rvFavorite = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvFavorite)
                if (rvFavorite != null) {
                    missingId = R.id.topBar
                    val topBar = ViewBindings.findChildViewById<TopBar>(view, R.id.topBar)
                    if (topBar != null) {
                        return FragmentFavoriteBinding(
                            view as ConstraintLayout, noResult, notFound, rvFavorite, topBar
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initialize() {
        // The application object must be a BaseApplication, or this cast throws.
        favoriteSource = (requireActivity().application as BaseApplication).preferences
        StatusBarHelper.applyInsets(requireBinding().root)
        requireBinding().topBar.run {
            setTitle(getString(R.string.title_nav_favorite))
            binding.etSearchBar.setOnEditorActionListener(
                SearchEditorActionListener(this@FavoriteFragment, this, 1)
            )

            // Leaving search and clearing the text both restore the favorites view through
            // updateEmptyState.
            setOnClickBackSearchListener {
                updateEmptyState()
            }
            setOnClickFilterListener {
                if (!filterDialog.isVisible) {
                    filterDialog.show(requireActivity().supportFragmentManager, "Filter Device")
                }
            }
            setClickClearTextListener {
                updateEmptyState()
            }
        }

        val clickAction = FavoriteItemClickAction(this)
        val longClickAction = FavoriteItemLongClickAction(this)
        adapter = FavoritePagingAdapter(clickAction, longClickAction)
        requireBinding().rvFavorite.run {
            // The span count is read from Constants.COLUMNS at the index
            // mainViewModel.initialCount, and an index outside that array throws.
            layoutManager = GridLayoutManager(
                requireContext(), Constants.COLUMNS[mainViewModel.initialCount]
            )
            adapter = this@FavoriteFragment.adapter
            setHasFixedSize(false)
        }
        val favoritesState = viewModel.loadFavorites()
        // With no favorites, only the not-found panel is shown and the adapter gets no data.
        // Otherwise the list is submitted in a coroutine because submitData suspends.
        if (favoritesState.isEmpty()) {
            requireBinding().lytNotFound.root.visibility = View.VISIBLE
        } else {
            lifecycle.coroutineScope.launch {
                adapter?.submitData(PagingData.from(favoritesState))
            }
        }
    }

    override fun onSubscribeObserver() {
        super.onSubscribeObserver()
        val readonlyFlow = mainViewModel.readonlyFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // loadFavorites is called twice for each emission, so the panel state and the
                // submitted list come from separate reads.
                readonlyFlow.collect {
                    // The submit runs in its own coroutine so that a suspended submitData does not
                    // hold up collection of the next value.
                    lifecycleScope.launch {
                        requireBinding().lytNotFound.root.setShowOrHide(
                            viewModel.loadFavorites().isNotEmpty()
                        )
                        adapter?.submitData(PagingData.from(viewModel.loadFavorites()))
                    }
                }
            }
        }
        val refreshFlow = viewModel.refreshFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                refreshFlow.collect {
                    lifecycleScope.launch {
                        // Nothing is submitted while the adapter is null.
                        val currentAdapter = adapter ?: return@launch
                        currentAdapter.submitData(
                            PagingData.from(favoriteSource.observeWallpapers().first())
                        )
                    }
                    // This runs right after the coroutine is launched, so the scroll can happen
                    // before the new data has been submitted.
                    requireBinding().rvFavorite.scrollToPosition(0)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each event shows the no-result panel and hides the grid and the not-found panel.
            viewModel.eventFlow.collectLatest {
                requireBinding().run {
                    lytNoResult.root.visibility = View.VISIBLE
                    ViewUtils.hide(lytNotFound.root)
                    ViewUtils.hide(rvFavorite)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The first value is skipped so that it does not replace the list submitted in
            // initialize. Later values go to the adapter as they are.
            viewModel.queryWallpapersFlow.drop(1).collect {
                adapter?.submitData(it)
            }
        }

    }

    companion object {
        /**
         * Throws ClassCastException if viewBinding holds any other binding type.
         */
        private fun FavoriteFragment.requireBinding(): FragmentFavoriteBinding =
            viewBinding as FragmentFavoriteBinding
        private fun FavoriteFragment.requireFavoriteViewModel(): FavoriteViewModel = viewModel
        /**
         * Always hides the no-result panel. It then either shows the grid with a fresh favorites
         * list or, when that list is empty, shows the not-found panel.
         */
        private fun FavoriteFragment.updateEmptyState() {
            requireBinding().run {
                ViewUtils.hide(lytNoResult.root)
                if (requireFavoriteViewModel().loadFavorites().isNotEmpty()) {
                    rvFavorite.visibility = View.VISIBLE
                    lifecycle.coroutineScope.launch {
                        adapter?.submitData(
                            PagingData.from(requireFavoriteViewModel().loadFavorites())
                        )
                    }
                } else {
                    lytNotFound.root.visibility = View.VISIBLE
                }
            }
        }


    }
}
