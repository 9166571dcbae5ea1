/*
 * Holds the views of the top bar layout as public final fields, set once by the constructor and
 * never changed afterwards. rootView is what getRoot() returns to code that works through the
 * ViewBinding interface. clTitle and clSearch are the title and search containers that TopBar
 * switches between, showing one and hiding the other. The constructor stores every argument as
 * given, with no checks.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout/topbar. */
public final class TopBarBinding implements ViewBinding {
    /**
     * The layout's outer ConstraintLayout, distinct from the two inner containers.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout clSearch;
    public final ConstraintLayout clTitle;
    /**
     * The search field; TopBar shows ivClearText once it holds text and empties it on leaving
     * search mode.
     */
    public final AppCompatEditText etSearchBar;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivBackSearch;
    public final AppCompatImageView ivClearText;
    public final AppCompatImageView ivFilter;
    public final AppCompatImageView ivSearch;
    public final AppCompatTextView tvTitle;

    public TopBarBinding(ConstraintLayout rootView, ConstraintLayout clSearch, ConstraintLayout clTitle,
                         AppCompatEditText etSearchBar, AppCompatImageView ivBack, AppCompatImageView ivBackSearch,
                         AppCompatImageView ivClearText, AppCompatImageView ivFilter, AppCompatImageView ivSearch,
                         AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.clSearch = clSearch;
        this.clTitle = clTitle;
        this.etSearchBar = etSearchBar;
        this.ivBack = ivBack;
        this.ivBackSearch = ivBackSearch;
        this.ivClearText = ivClearText;
        this.ivFilter = ivFilter;
        this.ivSearch = ivSearch;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
