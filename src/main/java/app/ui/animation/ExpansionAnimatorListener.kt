package app.ui.animation

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.skydoves.expandablelayout.ExpandableLayout

/**
 * type picks the cast applied to target and animatedValue. Type 2 expects an Int, the others a
 * Float. A mismatch throws ClassCastException on the first frame.
 */
class ExpansionAnimatorListener(
    private val type: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 ->  (target as Drawable).invalidateSelf()
            2 -> (target as TabLayout).scrollTo(animator.animatedValue as Int, 0)
        }

    }
}
