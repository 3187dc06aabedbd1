package app.ui

import android.view.View
import androidx.core.widget.NestedScrollView
import com.zalbezo.aiartgenerator.R
import nl.bryanderidder.themedtogglebuttongroup.ThemedButton

/**
 * Select listener of the merch sheet's product tabs (men, women, kids, more): the scroll view of
 * the selected tab is shown and the other three are GONE. A button with another id changes nothing.
 */
class TabVisibilityLambda(
    private val menScrollView: NestedScrollView?,
    private val womenScrollView: NestedScrollView?,
    private val kidsScrollView: NestedScrollView?,
    private val moreScrollView: NestedScrollView?
) : (ThemedButton) -> Unit {
    override fun invoke(button: ThemedButton) {
        val shown = when (button.id) {
            R.id.men -> menScrollView
            R.id.women -> womenScrollView
            R.id.kids -> kidsScrollView
            R.id.more -> moreScrollView
            else -> return
        }
        for (scrollView in listOf(menScrollView, womenScrollView, kidsScrollView, moreScrollView)) {
            scrollView?.visibility = if (scrollView === shown) View.VISIBLE else View.GONE
        }
    }
}
