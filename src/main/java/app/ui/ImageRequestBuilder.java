/*
 * Narrows the return types inherited from com.bumptech.glide.p_2 and d3.a_2 to
 * ImageRequestBuilder, so calls chain without casts. Most overrides call the same superclass
 * method and cast the result. The F, G and H model overloads all go through the inherited I, and
 * a, c_3 and clone reuse z_4 and B_2. Each cast throws ClassCastException if the superclass
 * returns an object of another type.
 */
package app.ui;

import java.io.File;

public final class ImageRequestBuilder extends com.bumptech.glide.p_2 {
    @Override
    public final com.bumptech.glide.p_2 B_2() {
        return (ImageRequestBuilder) super.B_2();
    }

    @Override
    public final com.bumptech.glide.p_2 E(d3.e_2 listener) {
        return (ImageRequestBuilder) super.E(listener);
    }

    @Override
    public final com.bumptech.glide.p_2 F(File file) {
        return (ImageRequestBuilder) I(file);
    }

    @Override
    public final com.bumptech.glide.p_2 G(String model) {
        return (ImageRequestBuilder) I(model);
    }

    @Override
    public final com.bumptech.glide.p_2 H(m2.a_2 source) {
        return (ImageRequestBuilder) I(source);
    }

    @Override
    public final com.bumptech.glide.p_2 K(y2.c_2 transition) {
        return (ImageRequestBuilder) super.K(transition);
    }

    @Override
    public final d3.a_2 a(d3.a_2 options) {
        // Delegates to z_4 instead of super.a, so options given here take the same path as z_4
        // further down.
        return (ImageRequestBuilder) super.z_4(options);
    }

    @Override
    public final d3.a_2 c_3() {
        return (ImageRequestBuilder) super.B_2();
    }

    @Override
    public final Object clone() {
        // Returns what B_2 gives, the same as c_3, rather than calling Object.clone.
        return (ImageRequestBuilder) super.B_2();
    }

    @Override
    public final d3.a_2 d(final Class resourceClass) {
        return (ImageRequestBuilder) super.d(resourceClass);
    }

    @Override
    public final d3.a_2 e(final q2.o_2 cacheStrategy) {
        return (ImageRequestBuilder) super.e(cacheStrategy);
    }

    @Override
    public final d3.a_2 f() {
        return (ImageRequestBuilder) super.f();
    }

    @Override
    public final d3.a_2 g() {
        return (ImageRequestBuilder) super.g();
    }

    @Override
    public final d3.a_2 h(final x2.m_2 downsampleStrategy) {
        return (ImageRequestBuilder) super.h(downsampleStrategy);
    }

    @Override
    public final d3.a_2 j() {
        // Only sets the inherited field P and returns this same instance; no superclass method
        // runs and no new builder is made.
        P = true;
        return this;
    }

    @Override
    public final d3.a_2 k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public final d3.a_2 l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final d3.a_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public final d3.a_2 o(final int width, final int height) {
        return (ImageRequestBuilder) super.o(width, height);
    }

    @Override
    public final d3.a_2 p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final d3.a_2 q() {
        return (ImageRequestBuilder) super.q();
    }

    @Override
    public final d3.a_2 s(final o2.k_2 option, final Object value) {
        return (ImageRequestBuilder) super.s(option, value);
    }

    @Override
    public final d3.a_2 t(final g3.b_2 signature) {
        return (ImageRequestBuilder) super.t(signature);
    }

    @Override
    public final d3.a_2 u() {
        return (ImageRequestBuilder) super.u();
    }

    @Override
    public final d3.a_2 x() {
        return (ImageRequestBuilder) super.x();
    }

    @Override
    public final com.bumptech.glide.p_2 y(final d3.e_2 listener) {
        return (ImageRequestBuilder) super.y(listener);
    }

    @Override
    public final com.bumptech.glide.p_2 z_4(final d3.a_2 options) {
        return (ImageRequestBuilder) super.z_4(options);
    }

    protected ImageRequestBuilder() {
        // Passes null for all four superclass arguments; GlideRequestManager.k uses the
        // package-private constructor below instead.
        super(null, null, null, null);
    }

    /**
     * The builder GlideRequestManager.k creates for each request.
     */
    ImageRequestBuilder(Object w, com.bumptech.glide.r_2 requestManager, Class resourceClass, Object x) {
        super(w, requestManager, resourceClass, x);
    }


}
