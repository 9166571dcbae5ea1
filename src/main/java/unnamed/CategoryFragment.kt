package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.quareto.artwall.R
import com.quareto.wallpaper4k.base.fragment.BaseViewModelFragment
import com.quareto.wallpaper4k.feature.MainViewModel
import com.quareto.wallpaper4k.feature.category.CategoryViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Fragment showing wallpaper categories in a paged grid, with a search bar, a filter sheet,
 * pull-to-refresh and empty-state layouts driven by the adapter's load states.
 */
class CategoryFragment : BaseViewModelFragment<CategoryViewModel>(CategoryViewModel::class) {
    lateinit var preferences: FavoriteDataSource

    var adapter: PagingAdapter? = null

    val mainViewModel: MainViewModel by activityViewModels()

    private val filterDialog: FilterBottomSheet by lazy { FilterBottomSheet() }

    /**
     * The base class's binding is cast to FragmentCategoryBinding because inflateViewBinding below
     * always inflates that type.
     */
    private val binding: FragmentCategoryBinding
        get() = getViewBinding() as FragmentCategoryBinding

    override fun inflateViewBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding =
            FragmentCategoryBinding.inflate(inflater)

    override fun initialize() {
        StatusBarHelper.applyInsets(binding.root)

        setUpTopBar()

        // The column count is looked up by the activity-wide initialCount index. If
        // COLUMNS[initialCount] is 2, only the two-column shimmer is shown; any count other than 2
        // or 3 hides both shimmers.
        val columnCount = Constants.COLUMNS[mainViewModel.initialCount]
        binding.root.findViewById<View>(R.id.view_shimmer_2_columns).setVisible(columnCount == 2)

        binding.root.findViewById<View>(R.id.view_shimmer_3_columns).setVisible(columnCount == 3)

        setUpAdapter()

        binding.rvCategory.apply {
            layoutManager = GridLayoutManager(requireContext(), Constants.COLUMNS[mainViewModel.initialCount])
            setAdapter(this@CategoryFragment.adapter)
            setHasFixedSize(false)
        }

        // This second block replaces the layout manager and adapter set just above. The final
        // adapter is the paging adapter concatenated with a load-state footer, and
        // CategorySpanSizeLookup receives the fragment.
        binding.rvCategory.apply {
            layoutManager = GridLayoutManager(requireContext(), Constants.COLUMNS[mainViewModel.initialCount]).apply {
                spanSizeLookup = CategorySpanSizeLookup(this@CategoryFragment)
            }
            adapter = this@CategoryFragment.adapter?.withLoadStateFooter(LoadStateFooterAdapter())
        }

        binding.swipeRefreshCategory.apply {
            setColorSchemeColors(
                    resources.getColor(R.color.colorPrimary, null)
            )

            setOnRefreshListener(CategoryRefreshListener(this@CategoryFragment))
        }
    }

    private fun setUpTopBar() {
        binding.topBar.apply {
            setTitle(getString(R.string.title_nav_category))

            binding.etSearchBar.setOnEditorActionListener(SearchEditorActionListener(this@CategoryFragment, this))

            // Going back from search and clearing the text run the same steps: both empty-state
            // layouts are hidden, the list is shown again, and search(null) is sent to the view
            // model.
            setOnClickBackSearchListener {
                this@CategoryFragment.binding.lytNotFound.root.hide()
                this@CategoryFragment.binding.lytNoResult.root.hide()
                this@CategoryFragment.binding.rvCategory.setVisible(true)

                lifecycleScope.launch {
                    getViewModel().search(null)
                }
            }

            setClickClearTextListener {
                this@CategoryFragment.binding.lytNotFound.root.hide()
                this@CategoryFragment.binding.lytNoResult.root.hide()
                this@CategoryFragment.binding.rvCategory.setVisible(true)

                lifecycleScope.launch {
                    getViewModel().search(null)
                }
            }

            setOnClickFilterListener {
                val fragment = requireActivity().supportFragmentManager.findFragmentById(R.id.mainContainer)

                // filterDialog is one lazily created instance, so it is shown only while it is not
                // already visible. It is also skipped while the main container holds a
                // DetailCategoryFragment.
                if (!filterDialog.isVisible && fragment !is DetailCategoryFragment) {
                    filterDialog.show(requireActivity().supportFragmentManager, "Filter Device")
                }
            }
        }
    }

    private fun setUpAdapter() {
        // Each item click sets the category flag on the fragment's arguments, registers a result
        // listener, and then navigates to the detail destination.
        adapter = PagingAdapter(itemListener = CategoryItemListener {
            // The flag is set before navigating so it is already in place when the detail screen opens.
            requireArguments().putBoolean(Constants.TYPE_CATEGORY, true)

            val action: NavDirections = MainNavDirections.actionToDetailCateogry(it)

            // The listener is registered under this key before navigating, so a result set under
            // the same key by the opened screen reaches it. A later click registers again, which
            // replaces the earlier listener for the key.
            val requestKey = Constants.key("")

            setFragmentResultListener(requestKey) { _, bundle ->
                bundle.getParcelable<ImageWallpaper>(Constants.Extra.CATEGORY)?.run {
                    mainViewModel.onUpdateThumbnailChange(this)
                    adapter?.refresh()
                }
            }

            // launchSingleTop avoids stacking a second copy of the destination when it is already
            // on top. If gotoNavigationGraph returns null, the click does not navigate.
            gotoNavigationGraph()?.navigate(
                    action,
                    NavOptions.Builder()
                            .setEnterAnim(androidx.navigation.ui.R.anim.nav_default_enter_anim)
                            .setExitAnim(androidx.navigation.ui.R.anim.nav_default_exit_anim)
                            .setPopEnterAnim(androidx.navigation.ui.R.anim.nav_default_pop_enter_anim)
                            .setPopExitAnim(androidx.navigation.ui.R.anim.nav_default_pop_exit_anim)
                            .setLaunchSingleTop(true)
                            .build()
            )
        })
    }

    override fun onSubscribeObserver() {
        super.onSubscribeObserver()

        // Collected only while the view lifecycle is at least started
        val resultFlow = mainViewModel.resultFlow
        // whenStarted suspends the collection while the view is below STARTED. Each emission shows
        // the loading indicator and refreshes the pager, and the load-state collector further down
        // hides it again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                resultFlow.collect {
                    showLoading(true)
                    adapter?.refresh()
                }
            }
        }

        val categoryViewModel = getViewModel()
        val events = categoryViewModel.events
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                events.collect {
                    // Each event starts its own coroutine in the fragment's scope rather than the
                    // view's. That coroutine clears the empty states and submits the first
                    // PagingData currently in categories.
                    lifecycleScope.launch {
                        binding.lytNotFound.root.hide()
                        binding.lytNoResult.root.hide()
                        val pagingAdapter = adapter ?: return@launch
                        pagingAdapter.submitData(getViewModel().categories.first())
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous submitData call as soon as a newer PagingData
            // arrives.
            categoryViewModel.categories.collectLatest { adapter?.submitData(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A null state is ignored, and so is a missing adapter; only non-null data is
            // submitted.
            categoryViewModel.state.collectLatest { data ->

                data?.let {
                    val pagingAdapter = adapter ?: return@let
                    pagingAdapter.submitData(it)

                    binding.shimmerViewContainer.hide()

                    binding.lytNoResult.root.isVisible = pagingAdapter.itemCount < 1
                }
            }
        }

        // Scrolls back to the top once a refresh has finished
        viewLifecycleOwner.lifecycleScope.launch {
            // Only changes of source.refresh pass, reduced to "not loading" and deduplicated. For
            // example, Loading → NotLoading triggers one scroll, while later NotLoading emissions
            // caused by appends do not.
            adapter?.loadStateFlow
                    ?.distinctUntilChangedBy { it.source.refresh }
                    ?.map { it.source.refresh is LoadState.NotLoading }
                    ?.distinctUntilChanged()
                    ?.collect {
                        if (it) binding.rvCategory.scrollToPosition(0)
                    }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter?.loadStateFlow
                    ?.collect { loadStates ->
                        val emptyList = loadStates.refresh is LoadState.NotLoading && adapter?.itemCount == 0
                        binding.run {
                            lytNoResult.root.isVisible = emptyList
                            rvCategory.isVisible = !emptyList
                            shimmerViewContainer.isVisible = loadStates.source.refresh is LoadState.Loading

                            // The loading indicator and the swipe spinner are reset only when the
                            // source refresh reaches NotLoading. An Error state leaves both as
                            // they are.
                            if (loadStates.source.refresh is LoadState.NotLoading) {
                                showLoading(false)
                                swipeRefreshCategory.isRefreshing = false
                            }
                        }
                    }
        }
    }

    companion object
}
