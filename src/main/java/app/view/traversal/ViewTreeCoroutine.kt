/*
 * Lazily yields this view first, then every descendant depth-first via viewTreeSequence.
 */
package app.view.traversal

import android.view.View
import android.view.ViewGroup

fun View.viewTreeCoroutine(): Sequence<View> = sequence {
    yield(this@viewTreeCoroutine)
    if(this@viewTreeCoroutine is ViewGroup) {
        yieldAll(this@viewTreeCoroutine.viewTreeSequence())
    }
}
