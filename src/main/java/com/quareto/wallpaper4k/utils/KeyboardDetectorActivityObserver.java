/*
 * Once registered with a Lifecycle through addObserver, this observer has connectListener called
 * as the owner is created and disconnectListener as it is destroyed, in that order.
 */
package com.quareto.wallpaper4k.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Hooks bound to the ON_CREATE and ON_DESTROY lifecycle events through annotations.
 */
final class KeyboardDetectorActivityObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void connectListener() {
        throw null;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void disconnectListener() {
        throw null;
    }
}
