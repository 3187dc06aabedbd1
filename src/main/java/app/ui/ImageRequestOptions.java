/*
 * Narrows the return types inherited from d3.f_2 and d3.a_2 to ImageRequestOptions, so option
 * calls chain without casts. Each override calls the same superclass method and casts, except
 * clone, which returns c_3's result, and j, which acts on this instance. GlideRequestManager.r
 * relies on a to turn options of another type into this class.
 */
package app.ui;

public final class ImageRequestOptions extends d3.f_2 {
    @Override
    public final d3.a_2 b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public final d3.a_2 c_3() {
        return (ImageRequestOptions) super.c_3();
    }

    @Override
    public final Object clone() {
        // Returns what c_3 gives rather than calling Object.clone.
        return (ImageRequestOptions) super.c_3();
    }

    @Override
    public final d3.a_2 d(final Class resourceClass) {
        return (ImageRequestOptions) super.d(resourceClass);
    }

    @Override
    public final d3.a_2 e(final q2.o_2 cacheStrategy) {
        return (ImageRequestOptions) super.e(cacheStrategy);
    }

    @Override
    public final d3.a_2 g() {
        return (ImageRequestOptions) super.g();
    }

    @Override
    public final d3.a_2 h(final x2.m_2 downsampleStrategy) {
        return (ImageRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public final d3.a_2 j() {
        // Sets the inherited field P and returns this same instance without calling the
        // superclass.
        P = true;
        return this;
    }

    @Override
    public final d3.a_2 k() {
        return (ImageRequestOptions) super.k();
    }

    @Override
    public final d3.a_2 l() {
        return (ImageRequestOptions) super.l();
    }

    @Override
    public final d3.a_2 m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public final d3.a_2 o(final int width, final int height) {
        return (ImageRequestOptions) super.o(width, height);
    }

    @Override
    public final d3.a_2 p() {
        return (ImageRequestOptions) super.p();
    }

    @Override
    public final d3.a_2 q() {
        return (ImageRequestOptions) super.q();
    }

    @Override
    public final d3.a_2 s(final o2.k_2 option, final Object value) {
        return (ImageRequestOptions) super.s(option, value);
    }

    @Override
    public final d3.a_2 t(final g3.b_2 signature) {
        return (ImageRequestOptions) super.t(signature);
    }

    @Override
    public final d3.a_2 u() {
        return (ImageRequestOptions) super.u();
    }

    @Override
    public final d3.a_2 x() {
        return (ImageRequestOptions) super.x();
    }

    @Override
    public final ImageRequestOptions a(final d3.a_2 options) {
        // The cast requires super.a to return this class; GlideRequestManager.r calls this on a
        // new instance.
        return (ImageRequestOptions) super.a(options);
    }

}
