/*
 * Lazily walks a ViewGroup's descendants in pre-order, each child before its children, excluding
 * the group.
 */
package app.view.traversal

import android.view.View
import android.view.ViewGroup

fun ViewGroup.viewTreeSequence(): Sequence<View> = sequence {
    for(i in 0 until childCount) {
        val child = getChildAt(i)
        yield(child)
        if(child is ViewGroup) {
            yieldAll(child.viewTreeSequence())
        }
    }
}
