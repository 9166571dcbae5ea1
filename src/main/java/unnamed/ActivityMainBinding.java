/*
 * The main screen's views as typed fields: the root RelativeLayout, the bottom navigation bar and
 * the pager. getRoot returns the root for setContentView. All three fields are final, so the
 * binding never points at other views after construction.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Views of layout/activity_main. */
public final class ActivityMainBinding implements ViewBinding {
    public final RelativeLayout root;
    public final BottomNavigationView bottomNav;
    public final ViewPager2 viewPager;

    public ActivityMainBinding(RelativeLayout root, BottomNavigationView bottomNav, ViewPager2 viewPager) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
