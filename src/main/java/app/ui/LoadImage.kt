/*
 * Downloads one image from the given URL on the IO dispatcher and decodes it, appending it to
 * generatedImages only when decoding works. Any exception, including a non-HTTP connection failing
 * the cast, yields null and leaves the list unchanged. The whole list is then saved to cache, the
 * dreaming flag cleared and the counter raised, whether or not an image arrived.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zalbezo.aiartgenerator.MainActivity
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.loadImage(imageString: String) {
    val imageBitmap: Bitmap? = withContext(Dispatchers.IO) {
        try {
            val connection = FirebasePerfUrlConnection.instrument(URL(imageString).openConnection()) as URLConnection
            val httpConnection = connection as HttpURLConnection
            httpConnection.doInput = true
            httpConnection.connect()
            val input = httpConnection.inputStream
            // decodeStream returns null for data it cannot decode. The stream is closed either way.
            input.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    System.out.println(imageBitmap)

    val imageList = generatedImages
    if (imageBitmap != null) {
        imageList.add(imageBitmap)
        System.out.print(imageList)
    }

    saveBitmapsToCache(imageList)

    AppState.isDreaming = false
    AppState.dreamCounter++
}
