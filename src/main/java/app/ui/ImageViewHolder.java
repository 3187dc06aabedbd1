package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbezo.aiartgenerator.R;

/**
 * Holder for one page of the results pager (image_container).
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.imageView);
    }
}
