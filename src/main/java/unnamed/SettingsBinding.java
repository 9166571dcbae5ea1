/*
 * Holds the views of fragment_settings as handed to its public constructor: the about,
 * notification, path, privacy, terms and column-count entries, the clear-cache row, the top bar
 * and three value texts. Unlike the other bindings, rootView is public as well as returned by
 * getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quareto.wallpaper4k.widget.TopBar;

/** Views of layout/fragment_settings. */
public final class SettingsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout btnAbout;
    public final RelativeLayout btnNotification;
    public final LinearLayout btnPath;
    public final LinearLayout btnPrivacyPolicy;
    public final LinearLayout btnTermOfUse;
    public final LinearLayout btnWallpaperColumns;
    public final RelativeLayout lytClearCache;
    public final TopBar topBar;
    public final TextView txtCacheSize;
    public final TextView txtPath;
    public final TextView txtWallpaperColumns;

    /**
     * Stores each view as given with no lookups or null checks, so the caller must already hold
     * every view. Several parameters share a type, so arguments passed in the wrong order would
     * still compile.
     */
    public SettingsBinding(FrameLayout rootView, LinearLayout btnAbout, RelativeLayout btnNotification, LinearLayout btnPath,
                           LinearLayout btnPrivacyPolicy, LinearLayout btnTermOfUse, LinearLayout btnWallpaperColumns,
                           RelativeLayout lytClearCache, TopBar topBar, TextView txtCacheSize, TextView txtPath,
                           TextView txtWallpaperColumns) {
        this.rootView = rootView;
        this.btnAbout = btnAbout;
        this.btnNotification = btnNotification;
        this.btnPath = btnPath;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnTermOfUse = btnTermOfUse;
        this.btnWallpaperColumns = btnWallpaperColumns;
        this.lytClearCache = lytClearCache;
        this.topBar = topBar;
        this.txtCacheSize = txtCacheSize;
        this.txtPath = txtPath;
        this.txtWallpaperColumns = txtWallpaperColumns;
    }

    @Override
    public View getRoot() {
        // Returned as View, not FrameLayout, so a caller that needs the FrameLayout uses rootView.
        return rootView;
    }
}
