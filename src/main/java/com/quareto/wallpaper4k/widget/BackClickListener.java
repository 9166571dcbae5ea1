/*
 * Click listener for a back action that runs its callback only when over a second has passed since
 * the last handled click.
 */
package com.quareto.wallpaper4k.widget;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class BackClickListener implements View.OnClickListener {
    public long lastClickTime;
    public final Function0 function;
    public BackClickListener(final Function0 function) {
        super();
        this.function = function;
    }
    @Override
    public void onClick(final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // ignore clicks within one second of the last handled one
        if (currentTimeMillis - this.lastClickTime > 1000L) {
            // A null callback is allowed: the click then only refreshes the timestamp.
            if (this.function != null) {
                this.function.invoke();
            }
            // Only handled clicks move the timestamp, so clicks being ignored never extend the
            // wait.
            this.lastClickTime = currentTimeMillis;
        }
    }
}
