/*
 * Copies UiState.promptText to the system clipboard as plain text labeled "promptText" when its
 * view is long-pressed, then shows a localized copied toast.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.zalbezo.aiartgenerator.DetailActivity
import com.zalbezo.aiartgenerator.R
import messages.MessageToast

class DetailPromptCopyListener(val activity: DetailActivity) : View.OnLongClickListener {


    override fun onLongClick(v: View?): Boolean {
        val context = activity
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val clip = ClipData.newPlainText("promptText", UiState.promptText)
        clipboard.setPrimaryClip(clip)

        MessageToast(context, context.getString(R.string.copied)).show()
        // Returning true consumes the long press, so the view does not also treat it as a click.
        return true
    }

}
