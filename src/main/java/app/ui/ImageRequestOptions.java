package app.ui;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override calls the superclass and only narrows the return type to ImageRequestOptions, so
 * chained calls keep this type. A new override must do the same cast.
 */
public final class ImageRequestOptions extends RequestOptions {
    @Override
    public final RequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public final RequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public final RequestOptions decode(final Class resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final RequestOptions diskCacheStrategy(final DiskCacheStrategy cacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final RequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    public final RequestOptions downsample(final DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public final RequestOptions lock() {
        // Unlike the other overrides, this one locks this instance and returns it without the
        // cast.
        super.lock();
        return this;
    }

    @Override
    public final RequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @Override
    public final RequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @Override
    public final RequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final RequestOptions override(final int width, final int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public final RequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    public final RequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final RequestOptions set(final Option option, final Object value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public final RequestOptions signature(final Key signature) {
        return (ImageRequestOptions) super.signature(signature);
    }

    @Override
    public final RequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final RequestOptions dontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    @Override
    public final ImageRequestOptions apply(final BaseRequestOptions options) {
        return (ImageRequestOptions) super.apply(options);
    }

    /**
     * The name GlideRequestManager merges foreign options under; the same as apply.
     */
    public final ImageRequestOptions a(final BaseRequestOptions options) {
        return apply(options);
    }

}
