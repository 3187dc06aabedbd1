/*
 * Saves the bitmap file through MediaSaver in the caller's context, then runs shareSavedFile with
 * the result on the IO dispatcher.
 */
package app.ui

import android.content.Intent
import app.media.MediaSaver
import com.zalbezo.aiartgenerator.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun saveAndShareTask(activity: DetailActivity, bitmapFile : File, bitmapIntent: Intent) {
    val local = MediaSaver.save(activity, bitmapFile)
    withContext(Dispatchers.IO) {
        shareSavedFile(activity, local, bitmapIntent)
    }
}
