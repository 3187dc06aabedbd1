package app.ui;

import java.io.File;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    @Override
    public final RequestBuilder as(final Class resourceClass) {
        // Builders are created as ImageRequestBuilder so every request started from this manager
        // gets the narrowed type.
        return new ImageRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @Override
    public final RequestBuilder load(File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    public final RequestBuilder load(String model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        // Options that are not already ImageRequestOptions are merged into a new
        // ImageRequestOptions first.
        if (!(options instanceof ImageRequestOptions)) {
            options = new ImageRequestOptions().a(options);
        }
        // The options are stored while holding this manager's monitor.
        synchronized (this) {
            super.setRequestOptions(options);
        }
    }

    protected GlideRequestManager() {
        super(null, null, null, null);
    }
}
