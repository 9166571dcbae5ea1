/*
 * Debounced listener that runs a filter callback at most once per second after the last handled
 * click.
 */
package com.quareto.wallpaper4k.widget;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class FilterClickListener implements View.OnClickListener {
    public long lastClickTime;
    public final Function0 function;
    public FilterClickListener(final Function0 function) {
        super();
        this.function = function;
    }
    @Override
    public void onClick(final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // ignore clicks within one second of the last handled one
        if (currentTimeMillis - this.lastClickTime > 1000L) {
            // Requires a non-null function, since it is invoked without a check; a null one throws
            // on the first click.
            this.function.invoke();
            this.lastClickTime = currentTimeMillis;
        }
    }
}
