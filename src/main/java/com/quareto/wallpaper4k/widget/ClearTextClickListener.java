/*
 * Debounced click handler that empties the top bar's search field and then runs the TopBar's
 * clear-text callback, if one is set.
 */
package com.quareto.wallpaper4k.widget;

import android.text.Editable;
import android.view.View;

import unnamed.TopBarBinding;

public final class ClearTextClickListener implements View.OnClickListener {
    public long lastClickTime;
    public final TopBarBinding binding;
    public final TopBar topBar;
    public ClearTextClickListener(final TopBarBinding topBarBinding, final TopBar topBar) {
        this.binding = topBarBinding;
        this.topBar = topBar;
    }
    @Override
    public void onClick(final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // ignore clicks within one second of the last handled one
        if (currentTimeMillis - this.lastClickTime > 1000L) {
            // getText can return null for this view, hence the check before clearing.
            final Editable text = this.binding.etSearchBar.getText();
            if (text != null) {
                text.clear();
            }
            // The callback is read from the TopBar at click time, so one set after this listener
            // was created still runs.
            if (this.topBar.clearTextListener != null) {
                this.topBar.clearTextListener.invoke();
            }
            // Set even when neither the text nor the callback existed.
            this.lastClickTime = currentTimeMillis;
        }
    }
}
