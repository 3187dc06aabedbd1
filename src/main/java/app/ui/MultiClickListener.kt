/*
 * Handles taps for several screens in one View.OnClickListener, with the integer kind choosing the
 * behavior and owner, host and payload cast to whatever that kind needs. Kind 0 turns a double tap
 * into the detail favorite action, kind 1 opens the product bottom sheet, kinds 2 to 4 open
 * DetailActivity for gallery, pager and Lexica items, and the default cycles the grid column
 * count. The item-opening kinds share a pattern: a position check, an adapter reentry flag cleared
 * 500 ms later, a 1350 ms lockout of the navigation view and a bounce animation whose end starts
 * the activity. Kind 2 instead toggles selection while AppState.isSelecting is set.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalbezo.aiartgenerator.DetailActivity
import com.zalbezo.aiartgenerator.MainActivity
import com.zalbezo.aiartgenerator.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.base.ApiUtils
import kotlin.jvm.internal.Ref
import app.ui.AppState

/**
 * Arguments are untyped; passing objects that don't match the chosen kind throws
 * ClassCastException at the first cast.
 */
class MultiClickListener(val owner: Any?, val host: Any?, val payload: Any?, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // owner holds the previous tap time. Taps at 1000 and 1200 ms differ by 200, under
                // 300, so the favorite action fires; the stamp is updated after every tap, so a
                // third tap at 1400 ms fires it again.
                val state = owner as Ref.LongRef
                val detail = host as DetailActivity
                val menu = payload as Menu?
                if (System.currentTimeMillis() - state.element < 300) {
                    detail.vibrate(15,detail)
                    // The menu must be non-null and contain R.id.favorite, or the !! throws.
                    detail.onOptionsItemSelected(menu?.findItem(R.id.favorite)!!)
                }
                state.element = System.currentTimeMillis()
            }
            1 -> {
                val button = owner as Button
                val detail = host as DetailActivity
                val clickState = payload as Ref.BooleanRef
                button.startAnimation(AnimationUtils.loadAnimation(detail, R.anim.bounce_small_dream))
                // The 500 ms ClickedResetRunnable is posted on every tap, including taps the flag
                // check below ignores.
                Handler(Looper.getMainLooper()).postDelayed(
                    ClickedResetRunnable(
                        clickState,
                        0
                    ), 500
                )

                // clickState is a debounce flag: only a tap that finds it false opens the sheet,
                // and it is set before any work, so taps arriving while it is set do nothing here.
                if (!clickState.element) {
                    clickState.element = true

                    detail.vibrate(15,detail)

                    try {
                        val dialog = BottomSheetDialog(detail)
                        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

                        UiState.overlayView?.let {
                            dialog.setContentView(it)
                        }

                        // BottomSheetBehavior.from reads the overlay's parent, which exists only
                        // after setContentView above; a missing overlay makes this cast throw and
                        // lands in the catch.
                        val bottomSheetBehavior = BottomSheetBehavior.from(UiState.overlayView?.parent as View)
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)

                        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
                        bottomSheet?.apply {
                            // Color 0 is fully transparent, so the sheet container draws no
                            // background behind the overlay.
                            setBackgroundColor(0)
                        }

                        detail.setupProductSheet(dialog)

                        BackgroundLoadTask(detail).execute()
                    } catch (e: Exception) {
                        // Any exception while building the sheet is reported through ApiUtils
                        // under the bottomsheetError key instead of escaping the click handler.
                        ApiUtils.failWith("bottomsheetError", ApiUtils.getInstanceFor("bottomsheetError"))
                    }
                }
            }
            2 -> {
                val holder = owner as GalleryViewHolder
                val adapter = host as GalleryAdapter
                val group = payload as ViewGroup
                // Taps whose position is negative, past the end of items, or not in
                // pendingPositions do nothing.
                val position = holder.bindingPosition()
                if (position >= 0 && position < adapter.items.size && position in adapter.pendingPositions) {
                    val item = adapter.items[position] as PromptEntry
                    // selectedId is updated before either branch, so both opening and toggling
                    // record the tapped item.
                    AppState.selectedId = item.id
                    if (!AppState.isSelecting) {
                        val imageView = holder.galleryImage
                        // Every tap in this branch posts a clear 500 ms later; an opening tap sets
                        // selectionMode below, so further taps within about 500 ms are ignored.
                        Handler(Looper.getMainLooper()).postDelayed({
                            adapter.selectionMode = false
                        }, 500)

                        if (!adapter.selectionMode && !AppState.clicksBlocked) {
                            // Navigation is locked for 1350 ms, well past the 500 ms tap guard,
                            // while the bounce and transition start.
                            AppState.navigationView().isEnabled = false
                            Handler(Looper.getMainLooper()).postDelayed({
                                AppState.navigationView().isEnabled = true
                            }, 1350)
                            adapter.selectionMode = true
                            // normal open Detail
                            val item = adapter.items[position] as PromptEntry
                            val imageUrl = item.imagePath
                            val activity = group.context as Activity
                            val intent = Intent(activity, DetailActivity::class.java)
                            // The image view must have a transition name or the !! throws; that
                            // name identifies the shared element for the scene transition.
                            val transitionName = ViewCompat.getTransitionName(imageView)!!
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                activity, imageView, transitionName
                            )
                            intent.apply {
                                // Gallery entries open with lexica false and hidedeleteicon false,
                                // unlike kinds 3 and 4, which both pass hidedeleteicon true.
                                putExtra("lexica", false)
                                putExtra("image", imageUrl)
                                putExtra("style", item.style)
                                putExtra("promptText", item.promptText)
                                putExtra("id", item.id)
                                putExtra("hidedeleteicon", false)
                            }
                            val bounce =
                                AnimationUtils.loadAnimation(group.context, R.anim.bounce_small_image)
                            imageView.startAnimation(bounce)
                            // Starting the activity in onAnimationEnd lets the bounce finish
                            // first; the listener is attached right after startAnimation, before
                            // the animation can end.
                            bounce.setAnimationListener(object : AnimationListener {
                                override fun onAnimationStart(animation: Animation?) {}
                                override fun onAnimationEnd(animation: Animation?) {
                                    // Animation ended, now start the intent
                                    group.context?.startActivity(intent, options.toBundle())
                                }
                                override fun onAnimationRepeat(animation: Animation?) {}
                            })
                        }
                    } else {
                        val imageView = holder.galleryImage
                        val item = adapter.items[position] as PromptEntry
                        // Selection toggles by list membership, which relies on PromptEntry
                        // equality; the checkmark follows the list, and the delete text is
                        // refreshed afterwards.
                        if (adapter.selectedItems.contains(item)) {
                            adapter.selectedItems.remove(item)
                            GalleryAdapter.hideCheckmark(imageView)
                        } else {
                            adapter.selectedItems.add(item)
                            GalleryAdapter.showCheckmark(imageView)
                        }
                        adapter.updateDeleteText()
                    }
                }
            }
            3 -> {
                val adapter = owner as ImageListAdapter
                val group = host as ViewGroup
                val holder = payload as ImageViewHolder
                // Position comes from the pager's current page rather than the holder, so the tap
                // acts on the page currently shown; the holder supplies only the image view.
                val position = AppState.viewPager2.currentItem
                if (position >= 0 && position < adapter.items.size && position in adapter.selectedPositions) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        adapter.selectionEnabled = false
                    }, 500)
                    if (!adapter.selectionEnabled && !AppState.clicksBlocked) {
                        // Here the bounce starts before the intent is built and its listener is
                        // attached afterwards; the animation still ends on a later frame, so
                        // onAnimationEnd is not missed.
                        val bounce =
                            AnimationUtils.loadAnimation(group.context, R.anim.bounce_small_image)
                        val imageView = holder.imageView
                        imageView.startAnimation(bounce)
                        AppState.navigationView().isEnabled = false
                        Handler(Looper.getMainLooper()).postDelayed({
                            AppState.navigationView().isEnabled = true
                        }, 1350)
                        adapter.selectionEnabled = true
                        // normal open Detail
                        val item = adapter.items[position] as PromptEntry
                        val imageUrl = item.imagePath
                        AppState.selectedId = item.id
                        val activity = group.context as Activity
                        val intent = Intent(activity, DetailActivity::class.java)
                        val transitionName = ViewCompat.getTransitionName(imageView)!!
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            activity, imageView, transitionName
                        )
                        intent.apply {
                            putExtra("lexica", false)
                            putExtra("image", imageUrl)
                            putExtra("style", item.style)
                            putExtra("promptText", item.promptText)
                            putExtra("id", item.id)
                            putExtra("hidedeleteicon", true)
                        }
                        bounce.setAnimationListener(object : AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}
                            override fun onAnimationEnd(animation: Animation?) {
                                // Animation ended, now start the intent
                                group.context?.startActivity(intent, options.toBundle())
                            }
                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                    }
                }
            }
            4 -> {
                val holder = owner as LexicaViewHolder
                val adapter = host as ImageListAdapter
                val group = payload as ViewGroup
                val position = holder.bindingPosition()
                // Lexica results use the same position guard against selectedPositions and the
                // same 500 ms selectionEnabled reentry flag as kind 3, since both use
                // ImageListAdapter.
                if (position >= 0 && position < adapter.items.size && position in adapter.selectedPositions) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        adapter.selectionEnabled = false
                    }, 500)
                    if (!adapter.selectionEnabled && !AppState.clicksBlocked) {
                        AppState.navigationView().isEnabled = false
                        Handler(Looper.getMainLooper()).postDelayed({
                            AppState.navigationView().isEnabled = true
                        }, 1350)
                        adapter.selectionEnabled = true
                        // normal open Detail
                        val item = adapter.items[position] as ImageSource
                        val imageUrl = item.src
                        val activity = group.context as Activity
                        val intent = Intent(activity, DetailActivity::class.java)
                        intent.putExtra("lexica", true)
                        intent.putExtra("hidedeleteicon", true)
                        intent.putExtra("image", imageUrl)
                        intent.putExtra("style", "Default")
                        intent.putExtra("promptText", item.label)
                        intent.putExtra("id", -1L)
                        intent.putExtra("hidedeleteicon", true)
                        val imageView = holder.lexicaImage
                        val transitionName = ViewCompat.getTransitionName(imageView)!!
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            activity, imageView, transitionName
                        )
                        val bounce =
                            AnimationUtils.loadAnimation(group.context, R.anim.bounce_small_image)
                        imageView.startAnimation(bounce)
                        bounce.setAnimationListener(object : AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {}
                            override fun onAnimationEnd(animation: Animation?) {
                                // Animation ended, now start the intent
                                group.context?.startActivity(intent, options.toBundle())
                            }
                            override fun onAnimationRepeat(animation: Animation?) {}
                        })
                    }
                }
            }
            else -> {
                // The default kind cycles the column count: 2 becomes 3, and 3 becomes 4, which
                // wraps to 2; any value of 3 or more ends at 2, and a start of 1 becomes 2.
                val mainActivity = owner as MainActivity
                val recycler = host as RecyclerView?
                val label = payload as TextView?

                mainActivity.spanCount++
                if (mainActivity.spanCount >= 4) {
                    mainActivity.spanCount = 2
                }

                // A new StaggeredGridLayoutManager replaces the old one, rather than spanCount
                // being set on it as LayoutListener kind 1 does; a null recycler skips this.
                recycler?.layoutManager = StaggeredGridLayoutManager(mainActivity.spanCount, StaggeredGridLayoutManager.VERTICAL)

                mainActivity.vibrate(15, mainActivity)

                // The label shows the new count, for example 3 after a tap from 2.
                label?.text = mainActivity.spanCount.toString()
            }
        }
    }
}
