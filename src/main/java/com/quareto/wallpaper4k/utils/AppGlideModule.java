/*
 * Glide module that sizes the image caches: an in-memory LRU cache and a disk cache in the app's
 * internal cache directory.
 */
package com.quareto.wallpaper4k.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
    public AppGlideModule() {
    }

    @Override
    public final void applyOptions(final Context context, final GlideBuilder builder) {
        // 157286400 bytes is 150 × 1024 × 1024, i.e. 150 MiB of memory cache.
        builder.setMemoryCache(new LruResourceCache(157286400));
        // 262144000 bytes is 250 × 1024 × 1024, i.e. 250 MiB on disk.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 262144000));
    }
}
