/*
 * Text watcher on the search field that shows or hides the clear icon after each edit, including
 * when the text is cleared in code.
 */
package com.quareto.wallpaper4k.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import unnamed.TopBarBinding;

public final class SearchTextWatcher implements TextWatcher {
    public final TopBarBinding binding;
    public SearchTextWatcher(final TopBarBinding topBarBinding) {
        this.binding = topBarBinding;
    }
    @Override
    public void afterTextChanged(final Editable editable) {
        // the clear button is only shown while there is text
        this.binding.ivClearText.setVisibility((editable == null || editable.length() == 0) ? View.GONE : View.VISIBLE);
    }
    /**
     * Only the state after an edit matters, so the before and during callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(final CharSequence charSequence, int start, final int count, final int after) {
    }
    @Override
    public void onTextChanged(final CharSequence s, int start, final int before, final int count) {
    }
}
