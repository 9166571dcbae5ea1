/*
 * Application subclass whose onCreate only runs the base application's startup.
 */
package com.quareto.wallpaper4k.app;

import unnamed.BaseApplication;

public final class App extends BaseApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
