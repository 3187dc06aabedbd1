/*
 * Handles a tap on one style tile by flipping its isSelected flag, and the new value decides the
 * outcome. A tile that turns isSelected true resets the style to "Default", returns to full size
 * and clears its container's highlight. A tile that turns false applies the style named by its
 * tag, shrinks to 90% and highlights its container. It then resets every other tile to isSelected
 * true, full size and a clear box.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zalbezo.aiartgenerator.MainActivity
import com.zalbezo.aiartgenerator.R

class StyleSelectListener(private val styleView: View, private val activity: MainActivity, private val container: View, private val count: Int, private val layout: LinearLayout) : View.OnClickListener {
    override fun onClick(v: View?) {

        styleView.isSelected = !styleView.isSelected

        if (styleView.isSelected) {
            activity.setStyleIndex("Default")

            styleView.scaleX = 1.0F
            styleView.scaleY = 1.0F

            (container as ViewGroup).background = ContextCompat.getDrawable(activity, R.drawable.specialstyles_box_clear)
        } else {
            val styleName = styleView.tag as String

            activity.setStyleIndex(styleName)

            styleView.scaleX = 0.9F
            styleView.scaleY = 0.9F

            (container as ViewGroup).background = ContextCompat.getDrawable(activity, R.drawable.specialstyles_box)

            // layout must have at least count children, each a ViewGroup whose first child is a
            // style tile.
            for (index in 0..<count) {
                val tileContainer = layout.getChildAt(index) as ViewGroup
                tileContainer.childCount
                val tile = tileContainer.getChildAt(0)

                if (tile != styleView) {
                    tile.isSelected = true

                    tileContainer.background = ContextCompat.getDrawable(activity, R.drawable.specialstyles_box_clear)

                    tile.scaleX = 1.0F
                    tile.scaleY = 1.0F
                }
            }
        }
    }
}
