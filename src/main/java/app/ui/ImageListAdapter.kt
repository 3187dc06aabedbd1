/*
 * Shows images in a RecyclerView in one of two layouts chosen by mode: local files tied to saved
 * prompts, or remote search results. Each mode has its own holder type, layout and Glide request.
 * Both modes hand this adapter to a MultiClickListener on the image and to an ImageLoadListener on
 * each load. Selection lives in selectedPositions, which is read only during binding, so a change
 * appears on a row only once that row is bound again.
 */
package app.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalbezo.aiartgenerator.R
import java.io.File
import app.ui.ImageLoadListener

/**
 * mode 0 expects PromptEntry items whose imagePath holds a file path. Any other mode expects
 * ImageSource items. Mixing item types fails at the casts.
 */
class ImageListAdapter(val mode: Int, val dataSet: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val selectedPositions = LinkedHashSet<Int>()
    var selectionEnabled = false

    /**
     * The entries under the name the click handlers use.
     */
    val items: List<Any> get() = dataSet

    /**
     * Both modes count every entry, so the row count is always the list size.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> dataSet.size
            else -> dataSet.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val imageViewHolder = holder as ImageViewHolder
                val item = dataSet[position] as PromptEntry
                val imagePath = item.imagePath
                // Creating the File does not throw for a missing path; the exists check below
                // decides what the row shows.
                val imageFile = File(imagePath)

                // Only load files that still exist on disk
                if (imageFile.exists()) {
                    val imageView = imageViewHolder.imageView
                    val request = Glide.with(imageView)
                        .load(imageFile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                    val transitionOptions = DrawableTransitionOptions()
                    // Local images fade in over 190 ms, and search results fade in over 100 ms.
                    transitionOptions.crossFade(190)
                    request.transition(transitionOptions)
                        .listener(ImageLoadListener(this, position))
                        .into(imageView)
                } else {
                    // A recycled page drops the image of the entry it showed before.
                    Glide.with(imageViewHolder.imageView).clear(imageViewHolder.imageView)
                }
            }
            else -> {
                val lexicaViewHolder = holder as LexicaViewHolder
                val lexicaImage = dataSet[position] as ImageSource

                // Selection is read once per bind: a selected row loads with no cross-fade, and
                // other rows fade in.
                val isSelected = selectedPositions.contains(position)
                val imageView = lexicaViewHolder.lexicaImage

                // Selected items are loaded without a transition
                val request = if (isSelected) {
                    Glide.with(imageView)
                        .load(lexicaImage.src)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate()
                } else {
                    val baseRequest = Glide.with(imageView)
                        .load(lexicaImage.src)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .dontAnimate()
                    val transitionOptions = DrawableTransitionOptions()
                    transitionOptions.crossFade(100)
                    baseRequest.transition(transitionOptions)
                }
                // The last argument is 0 for a selected row and 1 otherwise, matching which
                // request was built above.
                val listener = ImageLoadListener(lexicaViewHolder, this, position, if (isSelected) 0 else 1)
                request.listener(listener).into(imageView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType is not used; the holder type follows mode alone, which must match the item type
        // in dataSet.
        when (mode) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val cardView = inflater.inflate(R.layout.image_container, parent, false)
                val imageViewHolder = ImageViewHolder(cardView)
                (parent.context as Activity).window.exitTransition = null

                imageViewHolder.imageView.setOnClickListener(
                    MultiClickListener(
                        this,
                        parent,
                        imageViewHolder,
                        3
                    )
                )

                return imageViewHolder
            }
            else -> {
                // Inflate the image layout for lexica
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.image_container_lexica, parent, false)
                (parent.context as Activity).window.exitTransition = null
                val lexicaViewHolder = LexicaViewHolder(view)

                // Compared with mode 0, the holder comes before the adapter in these arguments,
                // and the last value is 4 instead of 3.
                lexicaViewHolder.lexicaImage.setOnClickListener(
                    MultiClickListener(
                        lexicaViewHolder,
                        this,
                        parent,
                        4
                    )
                )

                return lexicaViewHolder
            }
        }
    }
}
