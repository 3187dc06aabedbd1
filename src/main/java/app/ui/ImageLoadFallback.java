package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.imageload.ImageLoadListener;
import app.imagesource.ImageDataSource;
import app.imagetarget.ImageTarget;

/**
 * Gallery image listener, and both modes behave the same. A successful load records the position
 * in pendingPositions and hides the placeholder. A failed load only hides the placeholder and does
 * not record the position.
 */
public final class ImageLoadFallback implements ImageLoadListener {
    public final int mode;
    public final GalleryViewHolder holder;
    public final GalleryAdapter state;
    public final int position;

    public ImageLoadFallback(GalleryViewHolder holder, GalleryAdapter state, int position, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.state = state;
        this.position = position;
    }


    @Override
    public void onResourceReady(Object resource, Object model, ImageTarget target, ImageDataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0: {
                Drawable resource1 = (Drawable) resource;
                recordAndHide();
                return;
            }
            default: {
                Drawable resource1 = (Drawable) resource;
                recordAndHide();
                return;
            }
        }
    }

    /**
     * Always returns false, and onResourceReady ignores the result. The position is added on every
     * successful load, including repeat loads for the same holder.
     */
    public final boolean recordAndHide() {
        switch (this.mode) {
            case 0: {
                this.state.pendingPositions.add(this.position);

                this.holder.placeholderImage.setVisibility(View.GONE);
                return false;
            }
            default: {
                this.state.pendingPositions.add(this.position);

                this.holder.placeholderImage.setVisibility(View.GONE);
                return false;
            }
        }
    }

    @Override
    public void onLoadFailed() {
        switch (this.mode) {
            case 0: {
                this.holder.placeholderImage.setVisibility(View.GONE);
                return;
            }
            default: {
                this.holder.placeholderImage.setVisibility(View.GONE);
                return;
            }
        }
    }

}
