package com.zalbezo.aiartgenerator;

import android.content.Context;

import b3.a_2;

import com.bumptech.glide.g_2;

import d3.f_2;

import p7.x_2;

import q2.p_2;

/**
 * Glide app-level configuration hook; b0 leaves the builder it receives unchanged.
 */
public final class MyAppGlideModule extends a_2 {
    @Override
    public final void b0(Context context, g_2 builder) {
        x_2.h("context", context);
        new f_2().e(p_2.a);
    }
}
