/*
 * Shows one category's wallpapers in a paged grid, with search, filter, pull-to-refresh and
 * favorite toggling. inflateViewBinding builds the binding by checking each required child view.
 * initialize then reads the category id and name from the arguments, wires the top bar, sizes the
 * grid from mainViewModel.initialCount and creates the paging adapter. onSubscribeObserver links
 * flows from both view models to that adapter through submitData, refresh or single-item updates.
 * The adapter's load states in turn drive the shimmer, the empty layout, the swipe spinner and the
 * scroll back to the top.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.quareto.artwall.R
import com.quareto.wallpaper4k.base.fragment.BaseViewModelFragment
import com.quareto.wallpaper4k.feature.MainViewModel
import com.quareto.wallpaper4k.feature.category.detailcategory.DetailCategoryViewModel
import com.quareto.wallpaper4k.widget.TopBar
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DetailCategoryFragment :
    BaseViewModelFragment<DetailCategoryViewModel>(DetailCategoryViewModel::class) {
    lateinit var preferences: FavoriteDataSource

    /**
     * Created in initialize; collectors below skip their work while it is null, and the load-state
     * collectors read it only once, at launch.
     */
    var pagingAdapter: FavoritePagingAdapter? = null
    /**
     * Scoped to the host activity, so initialCount, resultFlow and readonlyFlow are the activity's
     * shared state rather than per-fragment copies.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Created on first use and then reused, so the isVisible check in the filter listener tests
     * the same sheet it shows.
     */
    private val filterDialog by lazy { FilterBottomSheet() }

    /**
     * The cast succeeds only if getViewBinding returns the object built by inflateViewBinding
     * below.
     */
    private val binding get() = getViewBinding() as FragmentDetailCategoryBinding

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // attachToRoot is false, so the view is returned unattached and the caller adds it to the
        // container.
        val view = inflater.inflate(R.layout.fragment_detail_category, container, false)
        // ID of the required child view checked last, reported if it is missing
        var missingId = R.id.homeContainer
        // Each lookup runs only after the previous one succeeded, and missingId is updated first.
        // When a view is absent, the exception names the first missing ID; for example, if rvHome
        // is absent the chain stops with missingId set to rvHome.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.homeContainer) != null) {
            missingId = R.id.lyt_no_result
            val lytNoResult = ViewBindings.findChildViewById<View>(view, R.id.lyt_no_result)
            if (lytNoResult != null) {
                // Wraps the included no-result layout; the cast throws ClassCastException if that
                // root is not a RelativeLayout.
                val noResultBinding = LayoutNoResultBinding(lytNoResult as RelativeLayout)
                missingId = R.id.rvHome
                val rvHome = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvHome)
                if (rvHome != null) {
                    missingId = R.id.shimmer_view_container
                    val shimmer = ViewBindings.findChildViewById<ShimmerFrameLayout>(
                        view,
                        R.id.shimmer_view_container
                    )
                    if (shimmer != null) {
                        missingId = R.id.swipe_refresh_category_detail
                        val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(
                            view,
                            R.id.swipe_refresh_category_detail
                        )
                        if (swipeRefresh != null) {
                            missingId = R.id.topBar
                            val topBar = ViewBindings.findChildViewById<TopBar>(view, R.id.topBar)
                            if (topBar != null) {
                                missingId = R.id.view_shimmer_2_columns
                                val shimmer2Columns =
                                    ViewBindings.findChildViewById<View>(view, R.id.view_shimmer_2_columns)
                                if (shimmer2Columns != null) {
                                    // Both shimmer column views are required and cast here but are
                                    // not stored in the binding; initialize looks them up again
                                    // with findViewById.
                                    shimmer2Columns as LinearLayout
                                    missingId = R.id.view_shimmer_3_columns
                                    val shimmer3Columns =
                                        ViewBindings.findChildViewById<View>(view, R.id.view_shimmer_3_columns)
                                    if (shimmer3Columns != null) {
                                        shimmer3Columns as LinearLayout
                                        return FragmentDetailCategoryBinding(
                                            view as LinearLayoutCompat,
                                            noResultBinding,
                                            rvHome,
                                            shimmer,
                                            swipeRefresh,
                                            topBar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initialize() {
        StatusBarHelper.applyInsets(binding.root)
        // Registered against this fragment's lifecycle and created enabled, so while the fragment
        // is active, back presses navigate back through NavigationUtils instead of using the
        // default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                NavigationUtils.navigateBack(this@DetailCategoryFragment)
            }
        })
        // With no arguments the method returns here, leaving the top bar, grid and pagingAdapter
        // unset; if arguments exist but lack the key, getInt gives 0.
        val categoryId = arguments?.getInt("EXTRA_ID") ?: return
        // initialCount must be a valid index into COLUMNS, or this throws.
        val spanCount = Constants.COLUMNS[mainViewModel.initialCount]

        // Inside this block this is the TopBar, which the search listener receives as this@with.
        with(binding.topBar) {
            setTitle(arguments?.getString("EXTRA_NAME").orEmpty())
            binding.etSearchBar.setOnEditorActionListener(
                SearchEditorActionListener(
                    this@DetailCategoryFragment,
                    this@with,
                    0
                )
            )
            // Clearing the text and leaving search both hide the no-result layout and show the
            // grid before resetting the view model, so an empty result does not stay on screen.
            setClickClearTextListener {
                ViewUtils.hide(this@DetailCategoryFragment.binding.lytNoResult.root)
                ViewUtils.setVisible(this@DetailCategoryFragment.binding.rvHome, true)
                lifecycleScope.launch {
                    viewModel.clearSearch()
                }
            }
            setOnClickBackSearchListener {
                ViewUtils.hide(this@DetailCategoryFragment.binding.lytNoResult.root)
                ViewUtils.setVisible(this@DetailCategoryFragment.binding.rvHome, true)
                lifecycleScope.launch {
                    viewModel.back()
                }
            }
            // The isVisible check stops a second tap from showing the sheet again while it is
            // already up.
            setOnClickFilterListener {
                if (!filterDialog.isVisible) {
                    filterDialog.show(
                        requireActivity().supportFragmentManager, "Filter Device"
                    )
                }
            }
        }
        with(binding) {
            // Only the placeholder matching the span count is shown; a spanCount of 3 shows the
            // three-column one, and any value other than 2 or 3 hides both.
            ViewUtils.setVisible(root.findViewById(R.id.view_shimmer_2_columns), spanCount == 2)
            ViewUtils.setVisible(root.findViewById(R.id.view_shimmer_3_columns), spanCount == 3)
            viewModel.apply {
                // Launched in the view model's own scope, so setCategoryId is not tied to this
                // fragment's lifecycle.
                viewModelScope.launch {
                    setCategoryId(categoryId)
                }
            }
        }

        pagingAdapter = FavoritePagingAdapter(
            actionClick = WallpaperClickListener(this),
            onFavoriteClick = FavoriteClickListener(this)
        )
        binding.rvHome.apply {
            // Uses the same COLUMNS index as spanCount, so the grid and the visible placeholder
            // agree.
            layoutManager = GridLayoutManager(requireContext(), Constants.COLUMNS[mainViewModel.initialCount]).apply {
                spanSizeLookup = SpanSizeLookupHandler(this@DetailCategoryFragment)
            }
            // The RecyclerView gets the adapter combined with a load-state footer, while
            // pagingAdapter stays referenced directly for submitData and refresh.
            adapter = pagingAdapter?.withLoadStateFooter(LoadStateFooterAdapter())
        }
        with(binding.swipeRefresh) {
            // Sets the colors used in the refresh animation
            setColorSchemeColors(resources.getColor(R.color.colorPrimary, null))
            setOnRefreshListener(RefreshListener(this@DetailCategoryFragment))
        }
    }


    override fun onSubscribeObserver() {
        super.onSubscribeObserver()
        val resultFlow = mainViewModel.resultFlow
        // whenStarted suspends the block while the view is below STARTED. Each resultFlow emission
        // shows loading and reloads the adapter, and the last collector below clears loading once
        // the source refresh finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                resultFlow.collect {
                    showLoading(true)
                    pagingAdapter?.refresh()
                }
            }
        }

        val eventFlow = viewModel.eventFlow
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // Each event launches a separate coroutine in the fragment's lifecycleScope that
                // submits the current first value of wallpapers. submitData suspends while that
                // data is presented, so event collection is not blocked.
                eventFlow.collect {
                    lifecycleScope.launch {
                        val adapter = pagingAdapter ?: return@launch
                        adapter.submitData(viewModel.wallpapers.first())
                    }
                }
            }
        }
        lifecycle.coroutineScope.launch {
            val readonlyFlow = mainViewModel.readonlyFlow
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.whenStarted {
                    // Each emission is an (id, categoryId) pair. The first snapshot item matching
                    // both has isFavorite flipped and its row redrawn, and return@loop stops the
                    // scan, so later matches are left unchanged.
                    readonlyFlow.collect { (id, categoryId) ->
                        run loop@{
                            pagingAdapter?.snapshot()?.toMutableList()?.forEachIndexed { index, wallpaper ->
                                if (wallpaper?.id == id && wallpaper?.categoryId == categoryId) {
                                    wallpaper?.apply {
                                        isFavorite = isFavorite.not()
                                    }
                                    pagingAdapter?.notifyItemChanged(index)
                                    return@loop
                                }
                            }
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A null PagingData is skipped. collectLatest cancels the previous block when a new
            // value arrives, which matters because submitData suspends.
            viewModel.query
                .collectLatest {
                    val pagingData = it ?: return@collectLatest
                    val adapter = pagingAdapter ?: return@collectLatest
                    adapter.submitData(pagingData)
                    with(binding) {
                        ViewUtils.hide(shimmer)
                        lytNoResult.root.isVisible = adapter.itemCount < 1
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // query, events and this flow all submit to the same adapter, so whichever submitted
            // last is shown.
            viewModel.wallpapers.collectLatest {
                pagingAdapter?.submitData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Scrolls to the top once per finished refresh. distinctUntilChangedBy drops repeated
            // refresh states, and distinctUntilChanged keeps only boolean transitions. For
            // example, Loading to NotLoading emits true once and scrolls to position 0.
            pagingAdapter?.loadStateFlow
                ?.distinctUntilChangedBy { it.source.refresh }
                ?.map { it.source.refresh is LoadState.NotLoading }
                ?.distinctUntilChanged()
                ?.collect {
                    if (it) binding.rvHome.scrollToPosition(0)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            pagingAdapter?.loadStateFlow
                ?.collect {
                    // Empty means the combined refresh has finished with zero items, which shows
                    // the no-result layout and hides the grid.
                    val isEmpty = it.refresh is LoadState.NotLoading && pagingAdapter?.itemCount == 0
                    binding.lytNoResult.root.isVisible = isEmpty
                    binding.rvHome.isVisible = !isEmpty
                    // The shimmer shows only while the source refresh is Loading; an Error hides
                    // it without running the block below.
                    binding.shimmer.isVisible = it.source.refresh is LoadState.Loading
                    // Only a finished source refresh clears loading and stops the swipe spinner
                    // started by pull-to-refresh or resultFlow.
                    if (it.source.refresh is LoadState.NotLoading) {
                        showLoading(false)
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
        }
    }

    companion object
}
