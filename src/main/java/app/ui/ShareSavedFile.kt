package app.ui

import android.content.Intent
import android.net.Uri
import com.zalbezo.aiartgenerator.DetailActivity
import com.zalbezo.aiartgenerator.R
import messages.MessageToast

/**
 * Shares the gallery copy made by saveAndShareTask: its Uri goes into the share intent as
 * EXTRA_STREAM and the chooser is started on the main thread. Without a copy the general error
 * message is shown, as DetailActivity does when sharing fails.
 */
fun shareSavedFile(activity: DetailActivity, savedUri: Uri?, shareIntent: Intent) {
    activity.runOnUiThread {
        if (savedUri == null) {
            MessageToast(activity, activity.getString(R.string.errorgeneral)).show()
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)))
        }
    }
}
