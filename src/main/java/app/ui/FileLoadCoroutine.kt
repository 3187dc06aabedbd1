/*
 * Prepares a working file from the image in the caller's context, then runs galleryUpdateTask on
 * the IO dispatcher with it, an empty list and null.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.util.FileUtils
import com.zalbezo.aiartgenerator.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class FileLoadCoroutine(
    private val activity: MainActivity,
    private val imageFile: File,
    private val dbHelper: ImageDatabase,
    private val recyclerView: RecyclerView
) {

    suspend fun run() {
        // prepareFile runs before the switch to IO, so it executes on whatever dispatcher called
        // run.
        val tempFile = FileUtils.prepareFile(activity, imageFile)
        withContext(Dispatchers.IO) {
            galleryUpdateTask(imageFile, dbHelper, activity, tempFile, arrayListOf(), null, recyclerView)
        }
    }
}
