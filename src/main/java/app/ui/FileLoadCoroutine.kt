package app.ui

import androidx.recyclerview.widget.RecyclerView
import app.util.FileUtils
import com.zalbezo.aiartgenerator.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal class FileLoadCoroutine(
    private val tab: MainActivity,
    private val prompt: File,
    private val dao: ImageDatabase,
    private val recyclerView: RecyclerView
) {

    /**
     * prepareFile runs on the caller's dispatcher. Only the FileResultCoroutine work moves to
     * Dispatchers.IO.
     */
    suspend fun run() {
        val file = FileUtils.prepareFile(tab, prompt)
        withContext(Dispatchers.IO) {
            galleryUpdateTask(prompt, dao, tab, file, arrayListOf(), null, recyclerView)
        }
    }
}
