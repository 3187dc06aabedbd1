/*
 * Registers a LayoutListener with argument 0 on the global layout observer of the activity's root
 * view, drops any exception, then briefly switches to the main dispatcher.
 */
package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.zalbezo.aiartgenerator.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LayoutListenerCoroutine(private val activity: MainActivity) {

    suspend fun run() {

        // The cast requires the binding root to be a ConstraintLayout; a failed cast lands in the
        // catch and no listener is added.
        try {
            (activity.binding.root as ConstraintLayout).viewTreeObserver.addOnGlobalLayoutListener(
                LayoutListener(activity, 0)
            )

        } catch (e: Exception) {
            // ignored
        }
        withContext(Dispatchers.Main) {
            Unit
        }


    }
}
