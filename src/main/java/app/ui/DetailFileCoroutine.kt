package app.ui

import com.zalbezo.aiartgenerator.DetailActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Compression runs on the caller's dispatcher. Only the save moves to IO.
 */
suspend fun DetailActivity.detailFileCoroutine(imgFile: File) {
    val bitmap = getCompressedImage(imgFile)

    withContext(Dispatchers.IO) {
        imageSaveCoroutine(bitmap)
    }
}
