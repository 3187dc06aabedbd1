/*
 * Subclass of Glide's com.bumptech.glide.r_2 whose request methods hand back ImageRequestBuilder.
 * k builds one directly from the inherited w and x, and the other overrides cast what the
 * superclass returns. r makes sure the stored options are an ImageRequestOptions.
 */
package app.ui;

import java.io.File;

public final class GlideRequestManager extends com.bumptech.glide.r_2 {
    @Override
    public final com.bumptech.glide.p_2 k(final Class resourceClass) {
        return new ImageRequestBuilder(this.w, this, resourceClass, this.x);
    }

    @Override
    public final com.bumptech.glide.p_2 l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final com.bumptech.glide.p_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public final com.bumptech.glide.p_2 o(File file) {
        return (ImageRequestBuilder) super.o(file);
    }

    @Override
    public final com.bumptech.glide.p_2 p(String model) {
        return (ImageRequestBuilder) super.p(model);
    }

    @Override
    public final void r(d3.f_2 options) {
        // Options of another type are passed to a(...) on a fresh ImageRequestOptions first; the
        // result of c_3() then b() is stored in F while this instance's lock is held.
        if (!(options instanceof ImageRequestOptions)) {
            options = new ImageRequestOptions().a(options);
        }
        synchronized (this) {
            this.F = (d3.f_2) ((d3.f_2) options.c_3()).b();
        }
    }

    protected GlideRequestManager() {
        super(null, null, null, null);
    }
}
