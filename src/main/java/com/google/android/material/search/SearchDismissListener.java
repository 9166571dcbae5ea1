/*
 * On a touch, clears focus and hides the keyboard if the search view reports adjust-nothing soft
 * input mode. Both branches return false, so the touch is never consumed.
 */
package com.google.android.material.search;

import android.view.MotionEvent;
import android.view.View;

public final class SearchDismissListener implements View.OnTouchListener {
    public final SearchView searchView;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (searchView.isAdjustNothingSoftInputMode()) {
            searchView.clearFocusAndHideKeyboard();
            return false;
        }
        return false;
    }

    public SearchDismissListener(SearchView searchView) {
        this.searchView = searchView;
    }
}
