/*
 * Runs the main screen: a four-page ViewPager2 that is switched only from code, paired with a
 * bottom navigation bar. inflateViewBinding builds the binding from activity_main. initialize
 * reads that binding through getViewBinding, fills a MainPagerAdapter with home, category,
 * favorite and settings fragments, and locks swiping. It also wires page changes, bottom-bar
 * selection and the back button. Page 0 is the anchor: pressing back on any other page returns
 * there, and pressing back on page 0 finishes the activity.
 */
package com.quareto.wallpaper4k.feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quareto.artwall.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;

import unnamed.ActivityMainBinding;
import unnamed.BaseViewModelActivity;
import unnamed.BottomNavSelectListener;
import unnamed.CategoryFragment;
import unnamed.FavoriteFragment;
import unnamed.HomeFragment;
import unnamed.SettingsFragment;
import unnamed.ShowCategoryRunnable;
import unnamed.ShowFavoriteRunnable;
import unnamed.ShowHomeRunnable;
import unnamed.ShowSettingsRunnable;
import unnamed.StatusBarHelper;

public final class MainActivity extends BaseViewModelActivity {
    /**
     * Index of the home page, where back navigation returns before the activity finishes.
     */
    public static final int FIRST_PAGE = 0;

    public MainActivity() {
        // Hands MainViewModel's Kotlin class reference to the base activity constructor.
        super(Reflection.getOrCreateKotlinClass(MainViewModel.class));
    }

    /**
     * Inflates activity_main without a parent, then checks the three required children in order.
     * id always holds the view currently being looked up, so a failed lookup reports that view's
     * resource name in the NullPointerException. The root is cast to RelativeLayout, so the
     * layout's root must be one.
     */
    @Override
    public final ViewBinding inflateViewBinding(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.activity_main, null, false);
        int id = R.id.bottomNav;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(inflate, R.id.bottomNav);
        if (bottomNavigationView != null) {
            id = R.id.lyt_navigation;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.lyt_navigation);
            if (linearLayout != null) {
                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                id = R.id.viewPager;
                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, R.id.viewPager);
                if (viewPager2 != null) {
                    return new ActivityMainBinding(relativeLayout, bottomNavigationView, viewPager2);
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Steps depend on order. The fragment list is filled before the offscreen limit is computed
     * from its size and before setAdapter, so the pager sees all four pages as soon as it is
     * attached.
     */
    @Override
    public final void initialize() {
        StatusBarHelper.applyInsets(((ActivityMainBinding) getViewBinding()).root);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_primary_light);
        ActivityMainBinding activityMainBinding = (ActivityMainBinding) getViewBinding();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        MainPagerAdapter adapter = new MainPagerAdapter(supportFragmentManager, getLifecycle());
        // The index each fragment is added at is its page index, used by the page callback and
        // FIRST_PAGE: 0 home, 1 category, 2 favorite, 3 settings. This is a raw list, and
        // createFragment casts entries back to Fragment.
        ArrayList mainFragments = new ArrayList();
        Fragment homeFragment = new HomeFragment();
        homeFragment.setArguments(new Bundle());
        mainFragments.add(0, homeFragment);

        Fragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(new Bundle());
        mainFragments.add(1, categoryFragment);


        // Only the favorite page gets no arguments Bundle.
        mainFragments.add(2, new FavoriteFragment());
        Fragment settingsFragment = new SettingsFragment();
        settingsFragment.setArguments(new Bundle());
        mainFragments.add(3, settingsFragment);
        // Clearing first leaves the list holding exactly these four fragments.
        adapter.fragments.clear();
        adapter.fragments.addAll(mainFragments);
        // With four pages the limit is 4 - 1 = 3, so once created, every page stays alive while
        // the user moves between them.
        activityMainBinding.viewPager.setOffscreenPageLimit(adapter.getItemCount() - 1);
        activityMainBinding.viewPager.setAdapter(adapter);

        // Disable swipe
        activityMainBinding.viewPager.setUserInputEnabled(false);

        // Since swiping is off, page selection comes only from setCurrentItem calls. Each
        // selection posts a runnable for that index to the bottom bar's UI-thread queue and then
        // sets the same index without animation. Indices above 3 do nothing.
        activityMainBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int i) {
                MainActivity mainActivity = MainActivity.this;
                if (i == 0) {
                    ((ActivityMainBinding) mainActivity.getViewBinding()).bottomNav.post(new ShowHomeRunnable(mainActivity));
                    ((ActivityMainBinding) mainActivity.getViewBinding()).viewPager.setCurrentItem(0, false);
                } else if (i == 1) {
                    ((ActivityMainBinding) mainActivity.getViewBinding()).bottomNav.post(new ShowCategoryRunnable(mainActivity));
                    ((ActivityMainBinding) mainActivity.getViewBinding()).viewPager.setCurrentItem(1, false);
                } else if (i == 2) {
                    ((ActivityMainBinding) mainActivity.getViewBinding()).bottomNav.post(new ShowFavoriteRunnable(mainActivity, 5));
                    ((ActivityMainBinding) mainActivity.getViewBinding()).viewPager.setCurrentItem(2, false);
                } else if (i == 3) {
                    ((ActivityMainBinding) mainActivity.getViewBinding()).bottomNav.post(new ShowSettingsRunnable(mainActivity, 4));
                    ((ActivityMainBinding) mainActivity.getViewBinding()).viewPager.setCurrentItem(3, false);
                }
            }
        });
        // A null tint list makes the menu icons keep their own drawable colors instead of being
        // tinted.
        activityMainBinding.bottomNav.setItemIconTintList(null);
        // Bottom-bar taps go to BottomNavSelectListener, which receives the binding.
        activityMainBinding.bottomNav.setOnItemSelectedListener(new BottomNavSelectListener(activityMainBinding));
        // The callback is enabled from the start and tied to this activity's lifecycle, so it
        // receives back presses while the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (((ActivityMainBinding) MainActivity.this.getViewBinding()).viewPager.getCurrentItem() != MainActivity.FIRST_PAGE) {
                    ((ActivityMainBinding) MainActivity.this.getViewBinding()).viewPager.setCurrentItem(MainActivity.FIRST_PAGE, false);
                } else {
                    MainActivity.this.finish();
                }
            }
        });
    }

    /**
     * FragmentStateAdapter backed by a public, mutable list. createFragment returns the stored
     * instance at that position rather than building a new one, and getItemCount is the list size.
     * The adapter sends no change notice when the list is edited.
     */
    public static final class MainPagerAdapter extends FragmentStateAdapter {
        public ArrayList fragments = new ArrayList();

        public MainPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public final Fragment createFragment(int position) {
            // A position outside the list throws IndexOutOfBoundsException.
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final int getItemCount() {
            return this.fragments.size();
        }
    }
}
