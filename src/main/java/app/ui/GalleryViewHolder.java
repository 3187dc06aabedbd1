package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbezo.aiartgenerator.R;

/**
 * Holder for one gallery/favorites cell (image_container_gallery): the image and the placeholder
 * shown until the image has loaded.
 */
public final class GalleryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView galleryImage;
    public final View placeholderImage;

    public GalleryViewHolder(View view) {
        super(view);
        this.galleryImage = view.findViewById(R.id.galleryImage);
        this.placeholderImage = view.findViewById(R.id.placeholderImage);
    }

    /**
     * The holder's position in its adapter, as the click listeners read it.
     */
    public final int bindingPosition() {
        return getBindingAdapterPosition();
    }
}
