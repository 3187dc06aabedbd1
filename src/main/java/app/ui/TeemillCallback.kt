package app.ui

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.zalbezo.aiartgenerator.TeemillActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView
import java.io.IOException

/**
 * Answer of the Teemill product-create call (TeemillRunnable action 1). On success the product
 * page whose address the answer names under "url" is opened in the WebView, the views hidden for
 * the request are shown again and the loading GIF goes away. A failed call, an error status or an
 * answer without a URL shows the error toast (TeemillRunnable action 2) once, unless the screen
 * was already left.
 */
class TeemillCallback(
    private val activity: TeemillActivity,
    private val webView: WebView,
    private val shareButton: ImageView,
    private val lockIcon: ImageView,
    private val lockText: TextView,
    private val closeButton: ImageView,
    private val loading: GifImageView
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        showError()
    }

    override fun onResponse(call: Call, response: Response) {
        val productUrl = response.use {
            if (!it.isSuccessful) {
                null
            } else {
                try {
                    JSONObject(it.body?.string() ?: "").optString("url").ifEmpty { null }
                } catch (e: JSONException) {
                    null
                }
            }
        }
        if (productUrl == null) {
            showError()
            return
        }
        // Views may only be touched on the main thread; OkHttp calls back on its own thread.
        activity.runOnUiThread {
            webView.loadUrl(productUrl)
            webView.visibility = View.VISIBLE
            closeButton.visibility = View.VISIBLE
            shareButton.visibility = View.VISIBLE
            lockIcon.visibility = View.VISIBLE
            lockText.visibility = View.VISIBLE
            loading.visibility = View.GONE
        }
    }

    private fun showError() {
        if (TeemillConfig.teemillErrorShown) {
            return
        }
        TeemillConfig.teemillErrorShown = true
        activity.runOnUiThread(TeemillRunnable(activity, 2))
    }
}
