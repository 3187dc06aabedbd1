package app.media

import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Copies an image file into the system gallery, the same way DetailActivity.saveImageToGallery
 * does, and hands back the gallery's content Uri of the copy (null if the gallery refused it).
 */
object MediaSaver {
    fun save(activity: Activity, file: File): Uri? {
        val saved = MediaStore.Images.Media.insertImage(
            activity.contentResolver,
            file.absolutePath,
            "zalbezo_" + System.currentTimeMillis(),
            null
        )
        return saved?.let { Uri.parse(it) }
    }
}
