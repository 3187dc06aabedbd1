/*
 * Declares the app-level Glide module, which Glide's annotation processing finds through
 * @GlideModule. Its applyOptions hook checks that the context is non-null and creates a
 * request-options object.
 */
package com.zalbezo.aiartgenerator;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

/**
 * Glide app-level configuration hook; applyOptions leaves the builder it receives unchanged.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
