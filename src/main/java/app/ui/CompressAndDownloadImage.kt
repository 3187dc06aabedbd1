package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zalbezo.aiartgenerator.DetailActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Compression runs on the caller's dispatcher. Only the save moves to IO.
 */
suspend fun DetailActivity.compressAndDownloadImage(imgFile: File) {
    val bitmap = getCompressedImage(imgFile)

    withContext(Dispatchers.IO) {
        ImageSaveCoroutine(this@compressAndDownloadImage, bitmap, null).invoke(this, null)
    }
}

/**
 * Re-encodes the image as a JPEG of quality 80 into cacheDir/compressor (the folder MainActivity
 * empties before each generation) and returns that file. A file that cannot be decoded is returned
 * as it is.
 */
private fun DetailActivity.getCompressedImage(imgFile: File): File {
    val decoded = BitmapFactory.decodeFile(imgFile.absolutePath) ?: return imgFile
    val folder = File(cacheDir, "compressor")
    folder.mkdirs()
    val compressed = File(folder, imgFile.name)
    FileOutputStream(compressed).use { decoded.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    return compressed
}
