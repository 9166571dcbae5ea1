package com.quareto.wallpaper4k.utils;

import android.content.Context;

import com.bumptech.glide.b;

import unnamed.d50;
import unnamed.j4;
import unnamed.xb0;

public final class AppGlideModule extends j4 {
    public AppGlideModule() {
    }

    @Override
    public final void a(final Context context, final b builder) {
        // 157286400 is 150 × 1024 × 1024.
        builder.f = new xb0(157286400);
        // 262144000 is 250 × 1024 × 1024; the Context is passed along with it.
        builder.i = new d50(context, 262144000);
    }
}
