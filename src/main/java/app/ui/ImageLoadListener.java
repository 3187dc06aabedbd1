package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import imagerequest.LoadListener;
import imagesource.LoadSource;
import imagetarget.LoadTarget;

/**
 * Load callbacks for one list row. Both kind values behave the same in every method.
 */
public final class ImageLoadListener implements LoadListener {

        public final int kind;


        public final LexicaViewHolder holder;
        public final ImageListAdapter owner;
        public final int position;

        public ImageLoadListener(LexicaViewHolder holder, ImageListAdapter owner, int position, int kind) {
            this.kind = kind;
            this.holder = holder;
            this.owner = owner;
            this.position = position;
        }

        @Override
        public final void onLoadCleared() {
            switch (kind) {
                case 0: {
                    // The placeholder is hidden whether the load is cleared or completes.
                    holder.placeholderImage.setVisibility(View.GONE);
                    return;
                }
                default: {
                    holder.placeholderImage.setVisibility(View.GONE);
                    return;
                }
            }
        }

        @Override
        public final void onResourceReady(Object resource, Object model, LoadTarget target, LoadSource dataSource, boolean isFirstResource) {
            switch (kind) {
                case 0: {
                    Drawable drawable = (Drawable) resource;
                    // The drawable is not used. Only the fact that a resource arrived matters
                    // here.
                    hideAndRecord();
                    return;
                }
                default: {
                    Drawable drawable = (Drawable) resource;
                    hideAndRecord();
                    return;
                }
            }
        }

        public final boolean hideAndRecord() {
            switch (kind) {
                case 0: {
                    // The row position is recorded in the adapter before its placeholder is
                    // hidden.
                    owner.selectedPositions.add(position);
                    holder.placeholderImage.setVisibility(View.GONE);
                    return false;
                }
                default: {
                    owner.selectedPositions.add(position);
                    holder.placeholderImage.setVisibility(View.GONE);
                    return false;
                }
            }
        }
    }
