/*
 * Custom top bar that inflates its own layout and switches between a title mode and a search mode.
 * The constructor binds each needed child view, throws if any is missing, and wires the internal
 * listeners for opening search, showing the clear icon and clearing text. Callers then attach
 * their own callbacks for back, back-from-search, filter, root click and clear-text through the
 * setters. Each listener ignores clicks within a second of its last handled one.
 */
package com.quareto.wallpaper4k.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.quareto.artwall.R;

import kotlin.Unit;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.functions.Function0;

import unnamed.TopBarBinding;
import unnamed.ViewUtils;

public final class TopBar extends ConstraintLayout {
    /**
     * Set once in the constructor, only when every required view was found.
     */
    public final TopBarBinding binding;
    /**
     * Public and possibly null; ClearTextClickListener checks it on each click.
     */
    public Function0<Unit> clearTextListener;

    /**
     * The layout inflater calls the (Context, AttributeSet) form for XML; it delegates with
     * default style attribute 0.
     */
    @JvmOverloads
    public TopBar(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    public final void setClickClearTextListener(final Function0<Unit> clearTextListener) {
        this.clearTextListener = clearTextListener;
    }

    public final void setHint(final String hint) {
        this.binding.etSearchBar.setHint(hint);
    }

    /**
     * Each call installs a fresh listener, replacing the old one and resetting its debounce time.
     */
    public final void setOnBackClickListener(final Function0<Unit> function) {
        this.binding.ivBack.setOnClickListener(new BackClickListener(function));
    }

    public final void setOnClickBackSearchListener(final Function0<Unit> function) {
        // Inline debounced listener that leaves search mode and undoes what
        // SearchOpenClickListener did.
        this.binding.ivBackSearch.setOnClickListener(new View.OnClickListener() {
            public long lastClickTime;
            @Override
            public void onClick(final View view) {
                final long currentTimeMillis = System.currentTimeMillis();
                // ignore clicks within one second of the last handled one
                if (currentTimeMillis - this.lastClickTime > 1000L) {
                    // Keyboard is hidden before the search views are hidden.
                    ViewUtils.hideKeyboard(TopBar.this);
                    final TopBarBinding topBarBinding = TopBar.this.binding;
                    topBarBinding.clTitle.setVisibility(View.VISIBLE);
                    ViewUtils.hide(topBarBinding.clSearch);
                    // Clearing fires the text watcher, which hides the clear icon before the next
                    // search.
                    final Editable text = topBarBinding.etSearchBar.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Runs after the views are reset, so the callback sees an empty search field;
                    // function must be non-null, as it is invoked without a check.
                    function.invoke();
                    this.lastClickTime = currentTimeMillis;
                }
            }
        });
    }

    public final void setOnClickFilterListener(final Function0<Unit> function) {
        this.binding.ivFilter.setOnClickListener(new FilterClickListener(function));
    }

    /**
     * Same name as View.setOnClickListener but takes a Kotlin function, and attaches to
     * binding.rootView rather than to this TopBar itself.
     */
    public final void setOnClickListener(final Function0<Unit> function) {
        this.binding.rootView.setOnClickListener(new ActionClickListener(function));
    }

    public final void setTitle(final String text) {
        this.binding.tvTitle.setText(text);
    }

    /**
     * Full constructor: inflates R.layout.topbar into this bar, binds the nine required child
     * views in a fixed order, then wires the internal listeners.
     */
    @JvmOverloads
    public TopBar(Context context, final AttributeSet set, int n) {
        super(context, set, n);
        // With attachToRoot false, inflate returns the layout's own root, which is added here by
        // hand and later cast to ConstraintLayout for the binding.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.topbar, this, false);
        this.addView(inflate);
        // n holds the ID of the first view that could not be found
        final int clSearch = R.id.clSearch;
        // The lookups nest in a fixed order and the first null one ends the chain; if etSearchBar
        // is absent, clSearch and clTitle resolve, its else branch sets n to R.id.etSearchBar, and
        // the exception names that view.
        final ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(inflate, clSearch);
        if (constraintLayout != null) {
            final int clTitle = R.id.clTitle;
            final ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(inflate, clTitle);
            if (constraintLayout2 != null) {
                final int etSearchBar = R.id.etSearchBar;
                final AppCompatEditText appCompatEditText = (AppCompatEditText)ViewBindings.findChildViewById(inflate, etSearchBar);
                if (appCompatEditText != null) {
                    final int ivBack = R.id.ivBack;
                    final AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(inflate, ivBack);
                    if (appCompatImageView != null) {
                        final int ivBackSearch = R.id.ivBackSearch;
                        final AppCompatImageView appCompatImageView2 = (AppCompatImageView)ViewBindings.findChildViewById(inflate, ivBackSearch);
                        if (appCompatImageView2 != null) {
                            final int ivClearText = R.id.ivClearText;
                            final AppCompatImageView appCompatImageView3 = (AppCompatImageView)ViewBindings.findChildViewById(inflate, ivClearText);
                            if (appCompatImageView3 != null) {
                                // The style argument n is no longer needed after super, so it is
                                // reused to hold the ID being looked up.
                                n = R.id.ivFilter;
                                final AppCompatImageView appCompatImageView4 = (AppCompatImageView)ViewBindings.findChildViewById(inflate, n);
                                if (appCompatImageView4 != null) {
                                    n = R.id.ivSearch;
                                    final AppCompatImageView appCompatImageView5 = (AppCompatImageView)ViewBindings.findChildViewById(inflate, n);
                                    if (appCompatImageView5 != null) {
                                        n = R.id.tvTitle;
                                        final AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(inflate, n);
                                        if (appCompatTextView != null) {
                                            // Binding must exist before the listeners below, since
                                            // each of them takes it.
                                            this.binding = new TopBarBinding((ConstraintLayout)inflate, constraintLayout, constraintLayout2, appCompatEditText, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, appCompatTextView);
                                            // These three listeners drive search mode on their
                                            // own; callers never set them.
                                            appCompatImageView5.setOnClickListener(new SearchOpenClickListener(this.binding, context));
                                            appCompatEditText.addTextChangedListener(new SearchTextWatcher(this.binding));
                                            appCompatImageView3.setOnClickListener(new ClearTextClickListener(this.binding, this));
                                            // Returning here is the only way to skip the exception
                                            // below.
                                            return;
                                        }
                                        n = R.id.tvTitle;
                                    }
                                }
                                else {
                                    n = R.id.ivFilter;
                                }
                            }
                            else {
                                n = R.id.ivClearText;
                            }
                        }
                        else {
                            n = R.id.ivBackSearch;
                        }
                    }
                    else {
                        n = R.id.ivBack;
                    }
                }
                else {
                    n = R.id.etSearchBar;
                }
            }
            else {
                n = R.id.clTitle;
            }
        }
        else {
            n = R.id.clSearch;
        }
        // getResourceName gives the "package:id/name" form of the missing view's ID for the
        // message.
        final String resourceName = inflate.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
