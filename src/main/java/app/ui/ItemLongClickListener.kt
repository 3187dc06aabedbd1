/*
 * Starts multi-selection in the gallery when an item is long-pressed. The pressed entry is added
 * to the adapter's selected set and checkmarked, and the shared action bar found above the list is
 * switched from tab mode to selection mode. Each bar button then gets a
 * GallerySelectionClickListener whose integer kind picks its action. Setting AppState.isSelecting
 * last is what makes later taps, handled by MultiClickListener kind 2, toggle items instead of
 * opening the detail screen.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalbezo.aiartgenerator.R
import android.view.ViewGroup

/**
 * Holds the RecyclerView and adapter so the bar buttons it wires can act on the whole list, not
 * just this item.
 */
class ItemLongClickListener(val itemView: View, val parent: RecyclerView, val adapter: GalleryAdapter, val holder: GalleryViewHolder) :
    View.OnLongClickListener  {

    /**
     * The gallery passes onCreateViewHolder's parent, which is the RecyclerView itself.
     */
    constructor(itemView: View, parent: ViewGroup, adapter: GalleryAdapter, holder: GalleryViewHolder) :
        this(itemView, parent as RecyclerView, adapter, holder)

    override fun onLongClick(view: View): Boolean {
        // A position that is negative, past the adapter's item count or not in pendingPositions
        // leaves everything unchanged, but the press is still consumed.
        val position = holder.bindingPosition()

        if (position >= 0 && position < adapter.itemCount && position in adapter.pendingPositions) {
            val imageView = holder.galleryImage
            // Items are expected to be PromptEntry; the cast throws for any other type.
            val item = adapter.items[position] as PromptEntry
            AppState.selectedId = item.id
            adapter.selectedItems.add(item)
            System.out.println(adapter.selectedItems)
            GalleryAdapter.showCheckmark(imageView)
            val targetView = itemView.parent.parent as View
            // The ancestor is also stored on the adapter as emptyStateView, overwriting any
            // earlier value on every accepted long press.
            adapter.emptyStateView = targetView


            // bookmark and favorite
            // Find the bar views in the view two levels above the item
            val bookmarkIcon = targetView.findViewById<ImageView>(R.id.bookmarkicon)
            val favoriteIcon = targetView.findViewById<ImageView>(R.id.favoriteicon)
            val bookmarkLinear = targetView.findViewById<LinearLayout>(R.id.bookmarklinear)
            val favoriteLinear = targetView.findViewById<LinearLayout>(R.id.favoritelinear)
            val escapeButton = targetView.findViewById<ImageButton>(R.id.scapeButtonItemsBar)
            val spanCountButton = targetView.findViewById<ImageButton>(R.id.spancountbtn)
            val spanCountNumber = targetView.findViewById<TextView>(R.id.spancountnumber)
            val downloadButton = targetView.findViewById<ImageButton>(R.id.downloadButtonItemsBar)
            val deleteAllButton = targetView.findViewById<Button>(R.id.deleteallbtn)
            val selectAllButton = targetView.findViewById<Button>(R.id.selectallbtn)

            // switch the bar to selection mode
            bookmarkIcon?.visibility = View.INVISIBLE
            favoriteIcon?.visibility = View.INVISIBLE
            // Disabled tab rows no longer fire their click listeners, so the bookmark and favorite
            // tabs cannot switch while the bar is in selection mode.
            bookmarkLinear?.isEnabled = false
            favoriteLinear?.isEnabled = false
            spanCountButton?.visibility = View.INVISIBLE
            spanCountNumber?.visibility = View.INVISIBLE


            escapeButton?.visibility = View.VISIBLE
            downloadButton?.visibility = View.VISIBLE
            deleteAllButton?.visibility = View.VISIBLE
            selectAllButton?.visibility = View.VISIBLE

            // Unlike the ?. calls above, these four setOnClickListener calls need every button
            // present in the layout; a missing one throws.
            selectAllButton.setOnClickListener(
                GallerySelectionClickListener(
                    adapter,
                    parent,
                    0  // select all
                )
            )

            deleteAllButton.setOnClickListener(
                GallerySelectionClickListener(
                    adapter,
                    parent,
                    1  // delete all
                )
            )

            escapeButton.setOnClickListener(
                GallerySelectionClickListener(
                    adapter,
                    parent,
                    2  // escape
                )
            )

            downloadButton.setOnClickListener(
                GallerySelectionClickListener(
                    adapter,
                    parent,
                    3  // download
                )
            )

            // Refreshing after the add lets the delete text reflect the selection that now
            // includes the pressed item.
            adapter.updateDeleteText()
            AppState.isSelecting = true

        }
        return true
    }
}
