/*
 * Holds the views of fragment_detail_category as handed to its public constructor, with the root
 * exposed through getRoot.
 */
package unnamed;


import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quareto.wallpaper4k.widget.TopBar;

/** Views of layout/fragment_detail_category. */
public final class FragmentDetailCategoryBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    public final LayoutNoResultBinding lytNoResult;
    public final RecyclerView rvHome;
    public final ShimmerFrameLayout shimmer;
    public final SwipeRefreshLayout swipeRefresh;
    public final TopBar topBar;

    /**
     * Does no lookups or checks: each view is stored as given, so the caller must already have
     * every view, including the nested no-result binding.
     */
    public FragmentDetailCategoryBinding(LinearLayoutCompat root, LayoutNoResultBinding lytNoResult, RecyclerView rvHome,
                                         ShimmerFrameLayout shimmer, SwipeRefreshLayout swipeRefresh, TopBar topBar) {
        this.rootView = root;
        this.lytNoResult = lytNoResult;
        this.rvHome = rvHome;
        this.shimmer = shimmer;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        // Typed as LinearLayoutCompat, narrower than ViewBinding's View, so callers need no cast.
        return rootView;
    }
}
