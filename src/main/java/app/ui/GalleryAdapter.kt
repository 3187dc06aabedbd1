/*
 * Backs a RecyclerView grid of saved images, where each entry in items points to an image file on
 * disk. Binding loads that file with Glide and removes any entry whose file has vanished, both
 * from the database and from the list. It also draws each cell's selection state from
 * selectedItems. checkedViews remembers every image view ever bound, so clearSelection can reset
 * checkmarks on cells that are not currently shown as selected. The helpers toggle empty-state
 * placeholders, action-bar controls and the delete-count label by finding views under
 * emptyStateView, and do nothing until that view is set.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.zalbezo.aiartgenerator.R
import java.io.File

@Suppress("NAME_SHADOWING")
class GalleryAdapter(@JvmField val items: ArrayList<PromptEntry>) : RecyclerView.Adapter<GalleryViewHolder>() {

    /**
     * Root used to look up placeholders and action-bar controls; while it is null,
     * setPlaceholderVisible, updateActionBar and updateDeleteText return at once.
     */
    @JvmField
    var emptyStateView: View? = null

    /**
     * Insertion-ordered set of chosen entries, tested with the entries' own equality; its size is
     * the number updateDeleteText writes into the delete button.
     */
    @JvmField val selectedItems: LinkedHashSet<PromptEntry> = LinkedHashSet()
    /**
     * Grows with every image view that gets bound and is never pruned here, so it also holds
     * recycled views; clearSelection hides the checkmark on each of them.
     */
    @JvmField
    val checkedViews: MutableSet<ImageView> = mutableSetOf()

    /**
     * Positions in this set load without a cross-fade; any other position fades in over 100 ms.
     */
    @JvmField
    val pendingPositions: MutableSet<Int> = mutableSetOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {

            // The cast requires the RecyclerView to sit in an Activity context, or it throws
            // ClassCastException; nulling exitTransition leaves that window with no exit
            // transition.
            val context = parent.context as Activity
            context.window.exitTransition = null

            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.image_container_gallery, parent, false)

            val viewHolder = GalleryViewHolder(view)

            // Click and long-click listeners are created once per holder here rather than in
            // onBindViewHolder, so a rebind never replaces them.
            val listener = MultiClickListener(
                viewHolder, this@GalleryAdapter, parent, 2
            )
            viewHolder.galleryImage.setOnClickListener(listener)

            val longListener = ItemLongClickListener(view,parent, this@GalleryAdapter, viewHolder)
            viewHolder.galleryImage.setOnLongClickListener(longListener)

        return viewHolder
    }

    var selectionMode = false

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {

        val item = items[position]
        // Each entry names a saved image file.
        val file = File(item.imagePath)

        if (file.exists()) {
            val imageView = holder.galleryImage

            if (!checkedViews.contains(imageView)) {
                checkedViews.add(imageView)
            }

            if (position in pendingPositions) {
                Glide.with(imageView).load(file).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().listener(GalleryLoadListener(holder, this@GalleryAdapter, position, 0)).into(imageView)
            } else {
                Glide.with(imageView).load(file).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().transition(DrawableTransitionOptions.withCrossFade(100)).listener(GalleryLoadListener(holder, this@GalleryAdapter, position, 1)).into(imageView)
            }

            // The checkmark state is set on every bind because a recycled view may still show the
            // state of the entry it held before.
            if (selectedItems.contains(item)) {
                showCheckmark(imageView)
            } else {
                hideCheckmark(imageView)
            }
        } else {
            // If the file is gone, the recycled view is cleared and the database row deleted; the
            // entry leaves the list once this bind is over, so it is not bound again.
            Glide.with(holder.galleryImage).clear(holder.galleryImage)
            hideCheckmark(holder.galleryImage)
            // The row is deleted at once, but the list change is posted to the main looper,
            // because RecyclerView rejects adapter notifications made while it is laying out, and
            // binding happens during layout.
            val imageDB = ImageDatabase(holder.galleryImage.context)
            imageDB.deleteImage(item.id)
            Handler(Looper.getMainLooper()).post {
                removeById(item.id)
                setPlaceholderVisible(AppState.secondListShown)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The flag picks which placeholder pair the empty state applies to. True hides the gallery
     * pair and shows the favorites pair only when there are no items; false does the reverse. For
     * example, false with 0 items shows the gallery image and text and hides the favorites ones.
     * Views missing under emptyStateView are skipped by the safe calls.
     */
    fun setPlaceholderVisible(visible: Boolean) {
        val view = emptyStateView ?: return

        val noImagesPlaceholderFavorites = view.findViewById<ImageView>(R.id.noimagesplaceholderfavorites)
        val noImagesTextViewFavorites = view.findViewById<TextView>(R.id.noimagestextfavorites)

        val noImagesPlaceholderGallery = view.findViewById<ImageView>(R.id.noimagesplaceholdergallery)
        val noImagesTextViewGallery = view.findViewById<TextView>(R.id.noimagestextgallery)

        if (visible) {
            noImagesPlaceholderGallery?.visibility = View.INVISIBLE
            noImagesTextViewGallery?.visibility = View.INVISIBLE

            if (itemCount == 0) {
                noImagesPlaceholderFavorites?.visibility = View.VISIBLE
                noImagesTextViewFavorites?.visibility = View.VISIBLE
            } else {
                noImagesPlaceholderFavorites?.visibility = View.INVISIBLE
                noImagesTextViewFavorites?.visibility = View.INVISIBLE
            }
        } else {
            noImagesPlaceholderFavorites?.visibility = View.INVISIBLE
            noImagesTextViewFavorites?.visibility = View.INVISIBLE

            if (itemCount == 0) {
                noImagesPlaceholderGallery?.visibility = View.VISIBLE
                noImagesTextViewGallery?.visibility = View.VISIBLE
            } else {
                noImagesPlaceholderGallery?.visibility = View.INVISIBLE
                noImagesTextViewGallery?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The position is found before removal because notifyItemRemoved needs the index the entry
     * held; an unknown id changes nothing.
     */
    fun removeById(id: Long) {
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) {
            items.removeIf { it.id == id }
            notifyItemRemoved(index)
        }
    }

    /**
     * Matching entries are copied out first so items is not changed while it is being iterated.
     * Each index is then read again after the earlier removals, so every notification matches the
     * list as it stands. Example: with items [a, b, c] and the ids of a and c, a goes at 0, then c
     * is found at 1, not 2.
     */
    fun removeAll(ids: Set<Long>) {
        val toRemove = items.filter { ids.contains(it.id) }
        for (item in toRemove) {
            val index = items.indexOf(item)
            if (index >= 0) {
                items.remove(item)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * The adapter keeps no filtered view of its entries: items is always the full list, so there
     * is no filter to clear.
     */
    fun resetFilter() {
    }

    /**
     * Rebinds every cell from items.
     */
    fun reload() {
        notifyDataSetChanged()
    }

    /**
     * Puts the action bar back in its non-selection look. The bookmark and favorite icons are
     * shown and their rows enabled, the span-count button and number are shown, and the escape,
     * download, delete-all and select-all buttons are hidden. It leaves selectionMode and
     * selectedItems untouched.
     */
    fun updateActionBar() {
        val view = emptyStateView ?: return

        val bookmarkIcon = view.findViewById<ImageView>(R.id.bookmarkicon)
        val heartIcon = view.findViewById<ImageView>(R.id.favoriteicon)

        val bookmarkLinear = view.findViewById<LinearLayout>(R.id.bookmarklinear)
        val heartLinear = view.findViewById<LinearLayout>(R.id.favoritelinear)

        val escapeBtn = view.findViewById<ImageButton>(R.id.scapeButtonItemsBar)
        val spanCountBtn = view.findViewById<ImageButton>(R.id.spancountbtn)
        val spanCountTextView = view.findViewById<TextView>(R.id.spancountnumber)
        val downloadBtn = view.findViewById<ImageButton>(R.id.downloadButtonItemsBar)
        val deleteAllBtn = view.findViewById<Button>(R.id.deleteallbtn)
        val selectAllButton = view.findViewById<Button>(R.id.selectallbtn)

        bookmarkIcon?.visibility = View.VISIBLE
        heartIcon?.visibility = View.VISIBLE
        bookmarkLinear?.isEnabled = true
        heartLinear?.isEnabled = true

        spanCountBtn?.visibility = View.VISIBLE
        spanCountTextView?.visibility = View.VISIBLE

        escapeBtn?.visibility = View.INVISIBLE
        downloadBtn?.visibility = View.INVISIBLE
        deleteAllBtn?.visibility = View.INVISIBLE
        selectAllButton?.visibility = View.INVISIBLE
    }

    /**
     * Checkmarks are hidden on every view in checkedViews, not only on selected ones, before the
     * selection is emptied; checkedViews itself is kept.
     */
    fun clearSelection() {
        checkedViews.forEach { hideCheckmark(it) }

        selectedItems.clear()
    }

    /**
     * Replaces every run of digits in the delete button's text with the selection count, so
     * "Delete 3" becomes "Delete 5" when five entries are selected. Text with no digits is left as
     * it is. Unlike the other helpers, this one expects the button to exist under emptyStateView.
     */
    fun updateDeleteText() {
        val view = emptyStateView ?: return
        val deleteBtn = view.findViewById<Button>(R.id.deleteallbtn)

        val original = deleteBtn.text
        val regex = "[0-9]+".toRegex()
        val newNumber = selectedItems.size.toString()

        val result = original.replace(regex, newNumber)

        deleteBtn.text = result

        setPlaceholderVisible(AppState.secondListShown)
    }

    companion object {
        @Suppress("DEPRECATION")
        fun vibrate(parent: ViewGroup) {
            parent.context?.let { context ->

                val vibrator =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                        vibratorManager.defaultVibrator
                    } else {
                        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
                } else {
                    vibrator.vibrate(15)
                }
            }
        }

        /**
         * Works on the image view's direct parent, which must contain the checkmark and border
         * views; the tint, the 95% scale, the border and the checkmark are each undone by
         * hideCheckmark.
         */
        fun showCheckmark(imageView: ImageView) {
            val view = imageView.parent as View
            val checkmark = view.findViewById<ImageView>(R.id.checkmark)
            val border = view.findViewById<ImageView>(R.id.border)

            border.visibility = View.VISIBLE
            imageView.setColorFilter(
                ContextCompat.getColor(view.context, R.color.black_alpha))

            imageView.scaleX = 0.95F
            imageView.scaleY = 0.95F

            checkmark.visibility = View.VISIBLE
        }

        fun hideCheckmark(imageView: ImageView) {
            val view = imageView.parent as View
            val checkmark = view.findViewById<ImageView>(R.id.checkmark)
            val border = view.findViewById<ImageView>(R.id.border)

            border.visibility = View.INVISIBLE
            imageView.scaleX = 1.0F
            imageView.scaleY = 1.0F

            imageView.setColorFilter(null)

            checkmark.visibility = View.INVISIBLE
        }
    }
}
