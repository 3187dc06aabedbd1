/*
 * Runs one of three UI actions on a TeemillActivity, chosen by the action code: 0 goes back or
 * closes, 1 creates a product from the current preview image, and 2 or any other code shows an
 * error toast. Action 1 reads the color, item id and price from the launching intent and logs an
 * analytics event. It then hides the web view and its controls behind a loading animation,
 * configures the web view and posts a JSON product. The response goes to TeemillCallback together
 * with those views. The code touches views, so run must be called on the main thread.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebViewClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.zalbezo.aiartgenerator.R
import com.zalbezo.aiartgenerator.TeemillActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import messages.MessageToast
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView

class TeemillRunnable(private val activity: TeemillActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> TeemillActivity.goBackOrClose(activity)
            1 -> {
                val color = activity.intent.getStringExtra("color")
                val itemId = activity.intent.getStringExtra("merchid")
                // Price falls back to 20 when the intent has no price extra; color and item id are
                // null when absent.
                val price = activity.intent.getIntExtra("price", 20)

                val bundle = Bundle()
                bundle.putString(
                    "item", itemId
                )
                val analytics = FirebaseAnalytics.getInstance(activity)

                analytics.logEvent("teemill_api", bundle)

                val loading = activity.findViewById<GifImageView>(R.id.loadgif)
                loading.visibility = View.VISIBLE
                val closeWebViewButton = activity.findViewById<ImageView>(R.id.closewebview)
                closeWebViewButton.visibility = View.INVISIBLE
                val shareWebViewButton = activity.findViewById<ImageView>(R.id.sharewebview)
                shareWebViewButton.visibility = View.INVISIBLE
                val lockIcon = activity.findViewById<ImageView>(R.id.lock)
                lockIcon.visibility = View.INVISIBLE
                val lockText = activity.findViewById<TextView>(R.id.textlock)
                lockText.visibility = View.INVISIBLE

                val webView = activity.findViewById<WebView>(R.id.webView)
                webView.visibility = View.INVISIBLE
                webView.webViewClient = WebViewClient()

                // Methods of CheckoutScriptBridge that carry the JavascriptInterface annotation
                // become callable from page scripts as window.Android once JavaScript is enabled
                // below.
                webView.addJavascriptInterface(CheckoutScriptBridge(), "Android")

                webView.settings
                    .setSupportZoom(true)
                webView.settings
                    .javaScriptEnabled = true
                webView.settings
                    .domStorageEnabled = true
                webView.settings
                    .setSupportZoom(true)

                val productJson = JSONObject()

                val imageView = UiState.previewImage
                var imageBase64: String? = null
                if (imageView != null) {
                    // The preview's drawable must be a BitmapDrawable or this cast throws; with no
                    // preview image, imageBase64 stays null.
                    val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                    val byteArray = byteArrayOutputStream.toByteArray()
                    // Base64.DEFAULT inserts a line break after every 76 characters of output.
                    imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT)
                }

                productJson.put("name", "Pixelmuse Custom Design")
                productJson.put(
                    "description",
                    "Check out this awesome design generated with Pixelmuse, printed on an organic cotton t-shirt in a renewable energy powered factory."
                )
                productJson.put("price", price)
                // JSONObject.put with a null value removes the key, so a missing color or item id
                // is left out of the body rather than sent as null.
                productJson.put("colours", color)
                productJson.put("item_code", itemId)
                productJson.put("cross_sell", "true")
                // When imageBase64 is null, the interpolation writes the text null after the
                // prefix.
                productJson.put("image_url", "data:image/jpeg;base64,$imageBase64")

                println(productJson)

                val jsonString = productJson.toString()

                val body: RequestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                // The key is read from the teemill.key system property before every request,
                // stored in TeemillConfig and sent as a Bearer token; the endpoint likewise comes
                // from teemill.url, with a built-in fallback.
                TeemillConfig.apiKey = System.getProperty("teemill.key", "")
                val request = Request.Builder()
                    .url(System.getProperty("teemill.url", "https://teemill.com/omnis/v3/product/create"))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Authorization", "Bearer ${TeemillConfig.apiKey}")
                    .method("POST", body)
                    .build()

                // enqueue returns at once and the call runs on the shared client's threads with
                // performance tracing; TeemillCallback receives the hidden views and the loading
                // animation.
                FirebasePerfOkHttpClient.enqueue(
                    TeemillConfig.httpClient.newCall(request),
                    TeemillCallback(activity, webView, shareWebViewButton, lockIcon, lockText, closeWebViewButton, loading)
                )
            }
            2 -> {
                MessageToast(activity.applicationContext, "An error occured, please try again \uD83E\uDEE0").show()
            }
            else -> MessageToast(activity.applicationContext, "An error occured, please try again \uD83E\uDEE0").show()
        }
    }
}
