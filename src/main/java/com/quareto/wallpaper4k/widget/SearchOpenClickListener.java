/*
 * Switches the top bar from title mode to search mode on a debounced click: hides the title group,
 * shows the search group, focuses the search field and asks the input method to show the keyboard
 * for it.
 */
package com.quareto.wallpaper4k.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import unnamed.TopBarBinding;
import unnamed.ViewUtils;

public final class SearchOpenClickListener implements View.OnClickListener {
    public long lastClickTime;
    public final TopBarBinding binding;
    public final Context context;
    public SearchOpenClickListener(final TopBarBinding topBarBinding, final Context context) {
        this.binding = topBarBinding;
        this.context = context;
    }
    @Override
    public void onClick(final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // ignore clicks within one second of the last handled one
        if (currentTimeMillis - this.lastClickTime > 1000L) {
            // Title and search groups are swapped rather than stacked, so only one is visible
            // afterwards.
            ViewUtils.hide(this.binding.clTitle);
            this.binding.clSearch.setVisibility(View.VISIBLE);
            // Focus is requested before showSoftInput, which acts on the view that holds input
            // focus.
            this.binding.etSearchBar.requestFocus();
            ((InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.binding.etSearchBar, InputMethodManager.SHOW_IMPLICIT);
            // SHOW_IMPLICIT marks the request as not user-forced, so the system may close the
            // keyboard on its own later.
            this.lastClickTime = currentTimeMillis;
        }
    }
}
