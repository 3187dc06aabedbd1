/*
 * Glide listener for one image load: when the image is ready it records the position in the
 * adapter's selectedPositions and, for row instances, hides the row's placeholder. A failed load
 * only hides the placeholder and records nothing. Kind 2 instances from the two-argument
 * constructor have no holder, so they only record on success and ignore failure.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Load callbacks for one list row. Kinds 0 and 1 behave the same in every method.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {

        /**
         * 0 or 1 for instances built with a holder; 2 for the two-argument constructor, which
         * leaves holder null.
         */
        public final int kind;


        public final LexicaViewHolder holder;
        public final ImageListAdapter adapter;
        public final int position;

        /**
         * For kinds other than 2, holder must not be null, since both callbacks use its
         * placeholderImage.
         */
        public ImageLoadListener(LexicaViewHolder holder, ImageListAdapter adapter, int position, int kind) {
            this.kind = kind;
            this.holder = holder;
            this.adapter = adapter;
            this.position = position;
        }

        /**
         * Pages of the results pager (ImageListAdapter mode 0) have no placeholder. Kind 2 only
         * records the loaded position, which the pager's tap handler checks.
         */
        public ImageLoadListener(ImageListAdapter adapter, int position) {
            this(null, adapter, position, 2);
        }

        @Override
        public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Every branch returns false, so Glide still runs its own failure handling on the
            // target.
            switch (kind) {
                case 2: {
                    return false;
                }
                case 0: {
                    holder.placeholderImage.setVisibility(View.GONE);
                    return false;
                }
                default: {
                    holder.placeholderImage.setVisibility(View.GONE);
                    return false;
                }
            }
        }

        @Override
        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Returning false lets Glide put the drawable on the target itself.
            switch (kind) {
                case 0: {
                    hideAndRecord();
                    return false;
                }
                default: {
                    hideAndRecord();
                    return false;
                }
            }
        }

        /**
         * The position is recorded before the placeholder is hidden; kind 2 skips the hide because
         * it has no holder.
         */
        public final boolean hideAndRecord() {
            switch (kind) {
                case 2: {
                    adapter.selectedPositions.add(position);
                    return false;
                }
                case 0: {
                    adapter.selectedPositions.add(position);
                    holder.placeholderImage.setVisibility(View.GONE);
                    return false;
                }
                default: {
                    adapter.selectedPositions.add(position);
                    holder.placeholderImage.setVisibility(View.GONE);
                    return false;
                }
            }
        }
    }
