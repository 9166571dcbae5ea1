/*
 * Settings screen. It inflates the settings layout into a SettingsBinding, failing fast if any
 * required child view is missing. It then fills in the cache size, wallpaper column count and save
 * path, and attaches click handlers. The cache figure is the recursive byte total of the internal
 * and external cache directories, shown in 1024-based units. initialize casts the fragment's view
 * binding to SettingsBinding, so it expects the binding that inflateViewBinding builds.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quareto.artwall.R;
import com.quareto.wallpaper4k.base.fragment.BaseViewModelFragment;
import com.quareto.wallpaper4k.feature.setting.SettingViewModel;
import com.quareto.wallpaper4k.widget.TopBar;

import java.io.File;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Reflection;

public final class SettingsFragment extends BaseViewModelFragment<SettingViewModel> {
    /**
     * Holds no members.
     */
    public static final Companion COMPANION = new Companion();

    // Total size in bytes of all files below the given directory
    public final long calculateSize(File file) {
        long size;
        long total = 0;
        // A null directory counts as zero bytes. This covers an external cache directory that
        // Android reports as null.
        if (file != null) {
            // Only direct children are listed here. Deeper levels are reached through the
            // recursive call below.
            for (File child : file.listFiles()) {
                // Directories contribute the total of everything beneath them.
                if (child != null && child.isDirectory()) {
                    size = calculateSize(child);
                } else {
                    // Entries that are neither a directory nor a regular file add nothing.
                    if (child == null || !child.isFile()) {
                        continue;
                    }
                    size = child.length();
                }
                // Example: a directory holding a 100-byte file and a subfolder with a 50-byte file
                // totals 150.
                total += size;
            }
        }
        return total;
    }

    @Override
    public final ViewBinding inflateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the inflated view is not attached to the container here.
        View inflate = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        // i always holds the id being checked, so a failed lookup can report exactly which view
        // was missing.
        int i = R.id.about_divider;
        if (ViewBindings.findChildViewById(inflate, R.id.about_divider) != null) {
            i = R.id.btn_about;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btn_about);
            if (linearLayout != null) {
                i = R.id.btn_clear_cache;
                if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.btn_clear_cache)) != null) {
                    i = R.id.btn_copyright;
                    if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btn_copyright)) != null) {
                        i = R.id.btn_notification;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.btn_notification);
                        if (relativeLayout != null) {
                            i = R.id.btn_path;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btn_path);
                            if (linearLayout2 != null) {
                                i = R.id.btn_privacy_policy;
                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btn_privacy_policy);
                                if (linearLayout3 != null) {
                                    i = R.id.btn_term_of_use;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btn_term_of_use);
                                    if (linearLayout4 != null) {
                                        i = R.id.btn_wallpaper_columns;
                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btn_wallpaper_columns);
                                        if (linearLayout5 != null) {
                                            i = R.id.cache_divider;
                                            if (ViewBindings.findChildViewById(inflate, R.id.cache_divider) != null) {
                                                i = R.id.copyright_divider;
                                                if (ViewBindings.findChildViewById(inflate, R.id.copyright_divider) != null) {
                                                    i = R.id.display_divider;
                                                    if (ViewBindings.findChildViewById(inflate, R.id.display_divider) != null) {
                                                        i = R.id.label_cache;
                                                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.label_cache)) != null) {
                                                            i = R.id.label_notification;
                                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.label_notification)) != null) {
                                                                // The layout root must be a FrameLayout, or this
                                                                // cast throws ClassCastException.
                                                                FrameLayout frameLayout = (FrameLayout) inflate;
                                                                i = R.id.lyt_clear_cache;
                                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.lyt_clear_cache);
                                                                if (relativeLayout2 != null) {
                                                                    i = R.id.notification_divider;
                                                                    if (ViewBindings.findChildViewById(inflate, R.id.notification_divider) != null) {
                                                                        i = R.id.save_divider;
                                                                        if (ViewBindings.findChildViewById(inflate, R.id.save_divider) != null) {
                                                                            i = R.id.switch_theme;
                                                                            if (((SwitchMaterial) ViewBindings.findChildViewById(inflate, R.id.switch_theme)) != null) {
                                                                                i = R.id.term_of_use_divider;
                                                                                if (ViewBindings.findChildViewById(inflate, R.id.term_of_use_divider) != null) {
                                                                                    i = R.id.topBar;
                                                                                    TopBar topBar = (TopBar) ViewBindings.findChildViewById(inflate, R.id.topBar);
                                                                                    if (topBar != null) {
                                                                                        i = R.id.txt_cache_size;
                                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_cache_size);
                                                                                        if (textView != null) {
                                                                                            i = R.id.txt_path;
                                                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_path);
                                                                                            if (textView2 != null) {
                                                                                                i = R.id.txt_wallpaper_columns;
                                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.txt_wallpaper_columns);
                                                                                                if (textView3 != null) {
                                                                                                    // The arguments are positional and must match the
                                                                                                    // order of the SettingsBinding constructor.
                                                                                                    return new SettingsBinding(frameLayout, linearLayout, relativeLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, relativeLayout2, topBar, textView, textView2, textView3);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if txt_path is absent, i is
        // R.id.txt_path and the message ends with that view's resource name.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void initialize() {
        // The internal and external cache sizes are added together.
        long internalCacheSize = calculateSize(requireActivity().getCacheDir());
        long cacheSize = calculateSize(requireActivity().getExternalCacheDir()) + internalCacheSize;
        // Shown when both caches are empty or missing.
        String str = "0 Bytes";
        if (cacheSize > 0) {
            String[] units = new String[]{"Bytes", "KB", "MB", "GB", "TB"};
            double d = cacheSize;
            // Picks the 1024-based unit as the integer part of log base 1024 of the size. Example:
            // 1536 bytes gives about 1.058, so index 1 (KB) and a value of 1536 / 1024 = 1.5,
            // shown as "1.5 KB".
            int unitIndex = (int) (Math.log10(d) / Math.log10(1024.0d));
            // At most one decimal place, with grouping, so 1023 bytes reads "1,023 Bytes".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
            double pow = Math.pow(1024.0d, unitIndex);
            str = decimalFormat.format(d / pow) + ' ' + units[unitIndex];
        }
        ((SettingsBinding) getViewBinding()).txtCacheSize.setText(getString(R.string.setting_clear_cache_hint, str));
        SettingsBinding binding = (SettingsBinding) getViewBinding();
        binding.topBar.setTitle(getString(R.string.title_nav_setting));
        // Search and filter icons are hidden because this screen uses the top bar only for its
        // title.
        ViewUtils.hide(binding.topBar.binding.ivSearch);
        ViewUtils.hide(binding.topBar.binding.ivFilter);
        // The label is the COLUMNS entry for the view model's current value, followed by "
        // Columns".
        binding.txtWallpaperColumns.setText(Constants.COLUMNS.get(getViewModel().readCurrentValue()) + " Columns");
        // On API 30 and later, the path shown is the public Pictures directory plus a slash and
        // the app name. On older versions it is the external storage root plus a slash and the app
        // name.
        String path = Build.VERSION.SDK_INT >= 30 ? MessageFormatter.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(), "/", getString(R.string.app_name)) : MessageFormatter.concat(Environment.getExternalStorageDirectory().toString(), "/", getString(R.string.app_name));
        binding.txtPath.setText(path);
        binding.btnAbout.setOnClickListener(new AboutClickListener(this));
        binding.btnWallpaperColumns.setOnClickListener(new ColumnsClickListener(this));
        // Notification and path rows share the single SettingsClickListener instance.
        binding.btnNotification.setOnClickListener(SettingsClickListener.INSTANCE);
        // Clear cache, terms of use and privacy policy share FragmentClickListener and are told
        // apart only by the integers 0, 1 and 2.
        binding.lytClearCache.setOnClickListener(new FragmentClickListener(this, 0));
        binding.btnPath.setOnClickListener(SettingsClickListener.INSTANCE);
        binding.btnTermOfUse.setOnClickListener(new FragmentClickListener(this, 1));
        binding.btnPrivacyPolicy.setOnClickListener(new FragmentClickListener(this, 2));
    }

    public SettingsFragment() {
        // Passes the Kotlin class of SettingViewModel to the base fragment, which fixes the view
        // model type.
        super(Reflection.getOrCreateKotlinClass(SettingViewModel.class));
    }

    public static final class Companion {
    }
}
