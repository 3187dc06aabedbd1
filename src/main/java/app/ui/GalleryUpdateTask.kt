package app.ui

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import app.base.ApiUtils
import com.zalbezo.aiartgenerator.MainActivity
import com.zalbezo.aiartgenerator.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun galleryUpdateTask(
    imageFile: File,
    dbHelper : ImageDatabase,
    activity : MainActivity,
    tempFile : File,
    bitmapArray : ArrayList<Bitmap>,
    loadedBitmap: Bitmap?,
    recyclerView : RecyclerView?
) {
    // The copy runs on IO. The insert and cache update below run back on the caller's dispatcher.
    withContext(Dispatchers.IO) {
        copyImage(imageFile, tempFile)
    }
    // The database keeps imageFile's path, while the cache entry points at tempFile.
    val dbId = dbHelper.insertImage(imageFile.absolutePath, activity.prompt, activity.styleName)
    // If cachedImages is null, nothing is cached, but the insert has already happened.
    activity.cachedImages?.add(
        PromptEntry(
            dbId,
            tempFile.absolutePath,
            activity.prompt,
            activity.styleName,
            0
        )
    )
    // Refresh the gallery once the last bitmap has been stored
    if (bitmapArray.indexOf(loadedBitmap) == (bitmapArray.size - 1)) {
        activity.runOnUiThread(ActionRunnable(activity, 15))
        try {
            // Errors while reloading favorites are reported, not rethrown.
            activity.loadFavoriteImages(recyclerView ?: activity.findViewById(R.id.recycler_view_gallery))
        } catch (ex: Exception) {
            ApiUtils.failWith("updateGallery_error", ApiUtils.getInstanceFor("updateGallery_error"))
        }
    }
}

/**
 * Copies the saved image file to dst (the cache copy the results pager shows), replacing an older
 * copy.
 */
fun copyImage(src: File, dst: File) {
    src.copyTo(dst, overwrite = true)
}
