package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbezo.aiartgenerator.R;

/**
 * Holder for one explore grid cell (image_container_lexica): the remote image and the placeholder
 * shown until it has loaded.
 */
public final class LexicaViewHolder extends RecyclerView.ViewHolder {
    public final ImageView lexicaImage;
    public final View placeholderImage;

    public LexicaViewHolder(View view) {
        super(view);
        this.lexicaImage = view.findViewById(R.id.lexicaImage);
        this.placeholderImage = view.findViewById(R.id.placeholderImage);
    }

    /**
     * The holder's position in its adapter, as the click listeners read it.
     */
    public final int bindingPosition() {
        return getBindingAdapterPosition();
    }
}
