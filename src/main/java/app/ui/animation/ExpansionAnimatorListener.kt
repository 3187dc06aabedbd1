/*
 * Drives per-frame updates for several value animators, choosing the action by the integer type
 * given at construction. Type 0 invalidates a Drawable, type 2 scrolls a TabLayout horizontally,
 * type 4 shrinks an ExpandableLayout's second layout toward its parent height, and any other type
 * grows it. Target is cast to the class each type expects, so a mismatched pair throws
 * ClassCastException on the first frame.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.activity.k_2
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import com.skydoves.expandablelayout.ExpandableLayout
import com.skydoves.expandablelayout.OnExpandListener
import x1.r_2

class ExpansionAnimatorListener(
    private val type: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 ->  (target as Drawable).invalidateSelf()
            2 -> (target as TabLayout).scrollTo(animator.animatedValue as Int, 0)
            4 -> {
                val offset = animator.animatedValue as Float
                val collapseHolder = target as k_2
                val expandableLayout: ExpandableLayout = collapseHolder.x as ExpandableLayout
                val layoutParams: ViewGroup.LayoutParams = expandableLayout.secondLayout.layoutParams
                // Interpolates between the parent height and the current height: with height 500,
                // parent 100 and offset 0.5, the result is 400 × 0.5 + 100 = 300.
                layoutParams.height = (layoutParams.height - expandableLayout.parentLayout.height).times(offset).toInt() +
                        expandableLayout.parentLayout.height
                expandableLayout.secondLayout.layoutParams = layoutParams

                // Spinner angle follows the offset, e.g. 0.5 × spinnerRotation 180 gives 90
                // degrees.
                if(expandableLayout.spinnerAnimate)
                    (expandableLayout.y.x as AppCompatImageView)
                        .rotation = offset * expandableLayout.spinnerRotation

                // Collapse finished
                if (offset <= 0f) {
                    // The listener is told the layout's isExpanded state only once the animated
                    // value reaches zero.
                    if(expandableLayout.onExpandListener != null)
                        (expandableLayout.onExpandListener as OnExpandListener).onExpand(expandableLayout.isExpanded)
                    ExpandableLayout.b(expandableLayout, false)
                    ExpandableLayout.c(expandableLayout, false)
                }
            }
            else ->  {
                val offset = animator.animatedValue as Float
                val expandHolder = target as r_2
                val expandableLayout = expandHolder.y as ExpandableLayout
                val layoutParams: ViewGroup.LayoutParams = expandableLayout.secondLayout.layoutParams

                // Adds the holder's x, or K when x is not positive, scaled by offset, to the
                // parent height: x 400, parent 100, offset 0.25 gives 200.
                layoutParams.height =
                    (if(expandHolder.x <= 0) expandableLayout.K else expandHolder.x).
                        times(offset).toInt() + expandableLayout.parentLayout.height


                expandableLayout.secondLayout.layoutParams = layoutParams

                if(expandableLayout.spinnerAnimate)
                    (expandableLayout.y.x as AppCompatImageView)
                        .rotation = offset * expandableLayout.spinnerRotation

                // Expand finished
                if (offset >= 1f) {
                    if(expandableLayout.onExpandListener != null)
                        (expandableLayout.onExpandListener as OnExpandListener).onExpand(expandableLayout.isExpanded)
                    ExpandableLayout.d(expandableLayout, false)
                    ExpandableLayout.c(expandableLayout, true)
                }
            }
        }

    }
}
