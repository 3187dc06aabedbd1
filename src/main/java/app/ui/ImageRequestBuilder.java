package app.ui;

import android.content.Context;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Every override narrows the return type to ImageRequestBuilder so chained calls keep this type. A
 * new override must follow the same pattern.
 */
public final class ImageRequestBuilder extends RequestBuilder {
    @Override
    public final RequestBuilder clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public final RequestBuilder listener(RequestListener listener) {
        return (ImageRequestBuilder) super.listener(listener);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (ImageRequestBuilder) I(file);
    }

    @Override
    public final RequestBuilder load(String model) {
        return (ImageRequestBuilder) I(model);
    }

    @Override
    public final RequestBuilder load(Object source) {
        return (ImageRequestBuilder) I(source);
    }

    /**
     * The File, String and Object loads all set the model through the superclass's Object load,
     * as each of them does in the superclass.
     */
    private RequestBuilder I(final Object model) {
        return super.load(model);
    }

    @Override
    public final RequestBuilder transition(TransitionOptions transition) {
        return (ImageRequestBuilder) super.transition(transition);
    }

    @Override
    public final BaseRequestOptions decode(final Class resourceClass) {
        return (ImageRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(final DiskCacheStrategy cacheStrategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final BaseRequestOptions centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }

    @Override
    public final BaseRequestOptions centerInside() {
        return (ImageRequestBuilder) super.centerInside();
    }

    @Override
    public final BaseRequestOptions downsample(final DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions lock() {
        // This locks this builder in place and returns it.
        super.lock();
        return this;
    }

    @Override
    public final BaseRequestOptions circleCrop() {
        return (ImageRequestBuilder) super.circleCrop();
    }

    @Override
    public final BaseRequestOptions fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions override(final int width, final int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions dontAnimate() {
        return (ImageRequestBuilder) super.dontAnimate();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions set(final Option option, final Object value) {
        return (ImageRequestBuilder) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(final Key signature) {
        return (ImageRequestBuilder) super.signature(signature);
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions dontTransform() {
        return (ImageRequestBuilder) super.dontTransform();
    }

    @Override
    public final RequestBuilder addListener(final RequestListener listener) {
        return (ImageRequestBuilder) super.addListener(listener);
    }

    @Override
    public final RequestBuilder apply(final BaseRequestOptions options) {
        return (ImageRequestBuilder) super.apply(options);
    }

    /**
     * All four values passed to the superclass are null here.
     */
    protected ImageRequestBuilder() {
        super(null, null, null, null);
    }

    /**
     * The builder GlideRequestManager.as creates for each request.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


}
