/*
 * Glide listener for one gallery item. A finished load adds the item's position to the adapter's
 * pendingPositions and hides the holder's placeholder; a failed load only hides the placeholder.
 * mode is stored, but every branch runs the same code.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GalleryLoadListener implements RequestListener<Drawable> {
    public final int mode;
    public final GalleryViewHolder holder;
    public final GalleryAdapter adapter;
    /**
     * The item's adapter position, added to pendingPositions on each successful load.
     */
    public final int position;

    public GalleryLoadListener(GalleryViewHolder holder, GalleryAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0: {
                // Returning false lets Glide go on to set the drawable on the target itself.
                recordAndHide();
                return false;
            }
            default: {
                recordAndHide();
                return false;
            }
        }
    }

    public final boolean recordAndHide() {
        switch (this.mode) {
            case 0: {
                // Runs on every successful load, including when a rebound holder loads the same
                // position again.
                this.adapter.pendingPositions.add(this.position);

                this.holder.placeholderImage.setVisibility(View.GONE);
                return false;
            }
            default: {
                this.adapter.pendingPositions.add(this.position);

                this.holder.placeholderImage.setVisibility(View.GONE);
                return false;
            }
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        switch (this.mode) {
            case 0: {
                // A failed load does not record the position; returning false lets Glide show any
                // error drawable set on the request.
                this.holder.placeholderImage.setVisibility(View.GONE);
                return false;
            }
            default: {
                this.holder.placeholderImage.setVisibility(View.GONE);
                return false;
            }
        }
    }

}
