/*
 * Builds the home screen: a grid of paged wallpapers with a top bar for search and filtering,
 * shimmer placeholders, a no-result layout and pull-to-refresh. inflateViewBinding checks that
 * every required child exists. initialize wires the top bar, the grid and the refresh listener,
 * and onSubscribeObserver starts the collectors that feed and watch the paging adapter. Data
 * reaches the adapter through submitData from the home view model's images, query and
 * search-result flows, while the activity-scoped main view model triggers refreshes and favorite
 * toggles. The adapter's load states then decide which of the grid, shimmer, no-result layout and
 * spinners is shown.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import com.quareto.artwall.R
import com.quareto.wallpaper4k.base.fragment.BaseViewModelBindingFragment
import com.quareto.wallpaper4k.feature.MainViewModel
import com.quareto.wallpaper4k.feature.home.HomeViewModel
import com.quareto.wallpaper4k.widget.TopBar
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HomeFragment : BaseViewModelBindingFragment<HomeViewModel, HomeBinding>(
    HomeViewModel::class
) {
    /**
     * Scoped to the host activity, so its flows are shared with anything else in that activity
     * that uses this view model.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Assigned in initialize. Every later use goes through ?., so while it is null those steps do
     * nothing.
     */
    var wallpaperAdapter: FavoritePagingAdapter? = null
    /**
     * Built once on the first filter click and then reused. The isVisible check at the click keeps
     * this same sheet from being shown twice.
     */
    private val filterDialog: FilterBottomSheet by lazy(FilterDialogProvider)

    /**
     * Supplies the lazy initializer as a function object. lazy calls it only once, so only one
     * sheet is ever built for filterDialog.
     */
    object FilterDialogProvider : () -> FilterBottomSheet {
        override fun invoke(): FilterBottomSheet {
            return FilterBottomSheet()
        }
    }

    /**
     * initialize overwrites this with the application's preferences before the first-run check
     * reads it.
     */
    @Inject
    lateinit var settings: FavoriteDataSource

    init {
        // Registration happens during construction because AndroidX requires activity-result
        // callbacks to be registered before the fragment is created.
        registerForActivityResult(StartActivityForResult(), ResultHandler.INSTANCE)
    }

    /**
     * Looks up each required child in a fixed order and returns a HomeBinding only if all seven
     * are found. missingId always holds the id being looked up, so the exception names the first
     * absent view. For example, if rvHome is absent, the message reports R.id.rvHome. The two
     * shimmer column layouts must exist but are not stored in the binding, so initialize finds
     * them again by id.
     */
    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): HomeBinding {
        val view = inflater.inflate(R.layout.fragment_home, parent, false)
        // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        // Id of the required child that is looked up next, reported when it is missing
        var missingId = R.id.lyt_no_result
        val noResultView = ViewBindings.findChildViewById<View>(view, R.id.lyt_no_result)
        if (noResultView != null) {
            val lytNoResult = LayoutNoResultBinding(noResultView as RelativeLayout)
            missingId = R.id.rvHome
            val rvHome = ViewBindings.findChildViewById(view, R.id.rvHome) as RecyclerView?
            if (rvHome != null) {
                missingId = R.id.shimmer_view_container
                val shimmerViewContainer = ViewBindings.findChildViewById(
                    view,
                    R.id.shimmer_view_container
                ) as ShimmerFrameLayout?
                if (shimmerViewContainer != null) {
                    missingId = R.id.swipe_refresh_layout
                    val swipeRefreshLayout = ViewBindings.findChildViewById(
                        view,
                        R.id.swipe_refresh_layout
                    ) as SwipeRefreshLayout?
                    if (swipeRefreshLayout != null) {
                        missingId = R.id.topBar
                        val topBar = ViewBindings.findChildViewById(view, R.id.topBar) as TopBar?
                        if (topBar != null) {
                            missingId = R.id.view_shimmer_2_columns
                            val shimmer2Columns = ViewBindings.findChildViewById(
                                view,
                                R.id.view_shimmer_2_columns
                            ) as LinearLayout?
                            if (shimmer2Columns != null) {
                                missingId = R.id.view_shimmer_3_columns
                                val shimmer3Columns = ViewBindings.findChildViewById(
                                    view,
                                    R.id.view_shimmer_3_columns
                                ) as LinearLayout?
                                if (shimmer3Columns != null) {
                                    return HomeBinding(
                                        root,
                                        lytNoResult,
                                        rvHome,
                                        shimmerViewContainer,
                                        swipeRefreshLayout,
                                        topBar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * The order matters. settings is assigned before the first-run coroutine reads it, and the
     * adapter is created before it is wrapped and attached to rvHome.
     */
    override fun initialize() {
        settings = (requireActivity().application as BaseApplication).preferences
        StatusBarHelper.applyInsets(viewBinding.root)
        viewBinding.topBar.apply {
            setTitle(getString(R.string.title_nav_wallpaper))
            // The listener receives both this fragment and the top bar.
            binding.etSearchBar.setOnEditorActionListener(
                SearchEditorActionListener(this@HomeFragment, this)
            )
            setOnClickBackSearchListener {
                lifecycleScope.launch(block = BackSearchJob(this@HomeFragment))
            }

            setOnClickFilterListener {
                // The sheet is shown on the activity's fragment manager rather than this
                // fragment's child manager.
                if (filterDialog.isVisible.not()) filterDialog.show(requireActivity().supportFragmentManager, "Filter Device")


            }

        }

        lifecycleScope.launch {
            // first() reads one value and ends the collection. When that value is true, a fresh
            // filter sheet is shown and FilterShownJob runs in the view model's scope rather than
            // the fragment's.
            settings.observeFirstRun()
                .first().apply {
                    if (this) {
                       FilterBottomSheet()
                           .show(requireActivity().supportFragmentManager, "Filter Device")
                        val model = viewModel
                        model.viewModelScope.launch(block = FilterShownJob(model))
                    }
                }
        }

        // The same column count drives the placeholder and the grid. With 2 spans only the
        // two-column shimmer is visible, with 3 only the three-column one, and any other value
        // hides both.
        val spans = Constants.COLUMNS[mainViewModel.initialCount]

        ViewUtils.setVisible(
            viewBinding.root.findViewById<LinearLayout>(R.id.view_shimmer_2_columns),
            spans == 2
        )
        ViewUtils.setVisible(
            viewBinding.root.findViewById<LinearLayout>(R.id.view_shimmer_3_columns),
            spans == 3
        )

        wallpaperAdapter = FavoritePagingAdapter(
            actionClick = OnItemClickListener(this),
            onFavoriteClick = WallpaperClickHandler(this)
        )

        val layoutManager = GridLayoutManager(
            requireContext(),
            Constants.COLUMNS[mainViewModel.initialCount]
        ).apply {
            spanSizeLookup = SpanSizeListener(this@HomeFragment)
        }
        viewBinding.rvHome.layoutManager = layoutManager
        // withLoadStateFooter returns a ConcatAdapter that adds a footer row driven by the append
        // load state. If the adapter is null, rvHome gets no adapter.
        viewBinding.rvHome.adapter = wallpaperAdapter?.withLoadStateFooter(
            footer = LoadStateFooterAdapter()
        )
        with(viewBinding.swipeRefreshLayout) {
            // Passing a null theme reads the color without applying theme attributes.
            setColorSchemeColors(resources.getColor(R.color.colorPrimary, null))
            setOnRefreshListener(RefreshListener(this@HomeFragment))
        }
    }

    /**
     * The outer collectors are launched in the view's lifecycle scope, so they are cancelled when
     * the view is destroyed. The first three run only while the view is started.
     */
    override fun onSubscribeObserver() {
        super.onSubscribeObserver()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // Each emission shows the loading state and reloads the adapter. The last
                // collector in this method hides it again once the source refresh finishes.
                mainViewModel.resultFlow.collect {
                    showLoading(true)
                    wallpaperAdapter?.refresh()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // Each emission carries an id and a category id. The snapshot is scanned for the
                // first item that matches both, its isFavorite is flipped, and that position
                // rebinds. For example, with items (id 5, category 1) at 0 and (id 5, category 2)
                // at 1, the pair (5, 2) flips only position 1.
                mainViewModel.readonlyFlow.collect { (id, categoryId) ->
                    wallpaperAdapter?.snapshot()?.toMutableList()
                        ?.mapIndexed { position, wallpaper ->
                            if (wallpaper?.id == id ) {
                                if ( wallpaper?.categoryId == categoryId) {
                                    if (wallpaper != null) {
                                        wallpaper.isFavorite = !wallpaper.isFavorite
                                    }
                                  wallpaperAdapter?.notifyItemChanged(position)
                                    // Ends this emission's handling at the first match, so the
                                    // rest of the snapshot is not scanned.
                                    return@collect
                                }
                            }
                        }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                viewModel.queryFlow.collect {
                    // Each query change launches a coroutine in the fragment's own scope. It takes
                    // the current first value of images and submits it to the adapter.
                    lifecycleScope.launch {
                        wallpaperAdapter?.run {
                            viewModel.images.first().run {
                                submitData(this)
                            }
                        }
                    }
                }
            }
        }
        // These collectors use the view's lifecycleScope without whenStarted. They keep
        // running while the view exists, not only while it is started.
        viewLifecycleOwner.lifecycleScope.apply {
            // collectLatest cancels the pending delay when a newer value arrives. When emissions
            // come less than a second apart, only the last one is submitted.
            launch { viewModel.images.collectLatest { data ->
                    delay(1000)
                    wallpaperAdapter?.submitData(data) } }
            launch {
                viewModel.searchResultFlow.collectLatest { data ->
                   if (data != null) wallpaperAdapter?.let { adapter ->
                     adapter.submitData(data)
                        ViewUtils.stopShimmer(viewBinding.shimmerViewContainer)
                        viewBinding.lytNoResult.root.visibility =
                            if ( adapter.itemCount < 1) View.VISIBLE else View.GONE
                    }
                }}
            // distinctUntilChangedBy passes a load state on only when source.refresh changes, so
            // append or prepend updates never trigger the scroll.
            launch {
                // Scroll back to the top whenever the source refresh has finished
                wallpaperAdapter
                    ?.loadStateFlow?.distinctUntilChangedBy { it.source.refresh }
                    ?.map { it.source.refresh is LoadState.NotLoading }
                    ?.distinctUntilChanged()?.collect { collapsed ->
                        if (collapsed) viewBinding.rvHome.scrollToPosition(0)
                    }
            }
            // The no-result layout and the grid swap. With the combined refresh NotLoading and 0
            // items, the no-result layout shows and rvHome hides; in every other case the grid
            // shows and the no-result layout hides. The shimmer instead follows only the source
            // refresh and is visible only while that is Loading.
            launch {
                wallpaperAdapter?.loadStateFlow?.collect { loadState ->
                    val isLoading = loadState.refresh is LoadState.NotLoading &&
                            wallpaperAdapter?.itemCount == 0

                    viewBinding.lytNoResult.root.visibility =
                        if (isLoading) View.VISIBLE else View.GONE
                    viewBinding.rvHome.visibility =
                        if (isLoading.not()) View.VISIBLE else View.GONE
                    viewBinding.shimmerViewContainer.visibility =
                        if (loadState.source.refresh is LoadState.Loading)
                            View.VISIBLE else View.GONE
                    // A finished source refresh ends both the loading shown by the resultFlow
                    // collector and the swipe spinner started by RefreshListener.
                    if (loadState.source.refresh is LoadState.NotLoading) {
                        showLoading(false)
                        viewBinding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            }
        }
    }

    companion object

}
