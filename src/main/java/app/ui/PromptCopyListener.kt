/*
 * On a long press, copies the prompt given at construction to the clipboard as plain text labelled
 * "promptText" and shows a copied message.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import messages.MessageToast
import com.zalbezo.aiartgenerator.R
import com.zalbezo.aiartgenerator.DetailActivity

class PromptCopyListener(val activity: DetailActivity, val prompt: String) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val clipboard: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("promptText", prompt)
        clipboard.setPrimaryClip(clip)
        MessageToast(activity, activity.getString(R.string.copied)).show()

        // Returning true marks the long press as handled, so no click follows it.
        return true
    }

}
