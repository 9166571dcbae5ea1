/*
 * Inflates fragment_category and looks up its views once, keeping them as fields; the two message
 * layouts are wrapped in their own bindings around RelativeLayout roots.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quareto.artwall.R;
import com.quareto.wallpaper4k.widget.TopBar;

/** Views of layout/fragment_category. */
public final class FragmentCategoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LayoutNoResultBinding lytNoResult;
    public final LayoutNotFoundBinding lytNotFound;
    public final RecyclerView rvCategory;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final SwipeRefreshLayout swipeRefreshCategory;
    public final TopBar topBar;

    /**
     * Private, so instances come only from inflate; each lookup runs once here, and the casts
     * require the views with those ids to be RelativeLayouts.
     */
    private FragmentCategoryBinding(ConstraintLayout root) {
        this.rootView = root;
        this.lytNoResult = new LayoutNoResultBinding((RelativeLayout) root.findViewById(R.id.lyt_no_result));
        this.lytNotFound = new LayoutNotFoundBinding((RelativeLayout) root.findViewById(R.id.lyt_not_found));
        this.rvCategory = root.findViewById(R.id.rvCategory);
        this.shimmerViewContainer = root.findViewById(R.id.shimmer_view_container);
        this.swipeRefreshCategory = root.findViewById(R.id.swipe_refresh_category);
        this.topBar = root.findViewById(R.id.topBar);
    }

    public static FragmentCategoryBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view comes back unattached and the root's
        // layout attributes are not applied; the root must be a ConstraintLayout for the cast.
        return new FragmentCategoryBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_category, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
