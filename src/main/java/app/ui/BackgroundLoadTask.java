/*
 * Runs one of three jobs in the background, chosen by the constructor that was called and recorded
 * in mode, with target holding that constructor's argument. Mode 0 inflates a bottom-sheet layout
 * into UiState.overlayView. Mode 1 posts the prompt as JSON to an image generator; onPostExecute
 * then loads the returned image URL through LoadImageCoroutine, or falls back to generateImage or
 * a LexicaSearchTask. Mode 2 builds a query URI for an AdQueryLoader and loads it into that
 * loader's WebView. The value doInBackground returns is what onPostExecute receives, so each
 * mode's return type must match the cast there.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.android.gms.internal.ads.g9_2;
import com.google.android.gms.internal.ads.h9_2;
import com.google.android.gms.internal.ads.uf;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import app.adlog.AdLogger;
import app.ads.AdQueryLoader;
import app.base.ApiUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import app.request.RequestData;
import app.util.Checks;

public final class BackgroundLoadTask extends AsyncTask {
    /**
     * Fixed by the constructor: 0 for Context, 1 for MainActivity, 2 for AdQueryLoader. Mode 2
     * takes the default branch in doInBackground, and mode 0 takes the default branch in
     * onPostExecute.
     */
    public final int mode;

    /**
     * Each branch casts this to the type its mode's constructor accepted.
     */
    public final Object target;

    public  BackgroundLoadTask(Context context) {
        super();

        this.mode = 0;

        // Of the three constructors, only this one checks its argument for null.
        Checks.checkParameter("context", context);
        this.target = context;
    }

    public  BackgroundLoadTask( MainActivity activity) {
        super();
        this.mode = 1;
        this.target = activity;
    }

    public  BackgroundLoadTask( AdQueryLoader loader) {
        super();
        this.mode = 2;
        this.target = loader;
    }

    @Override
    public final Object doInBackground(
            Object[] objects) {
        switch (this.mode) {
            case 0: {
                Object[] params = objects;
                Checks.checkParameter("params", params);

                // Inflating with no parent returns an unattached view; it is kept in the shared
                // UiState, and the task result is null.
                UiState.overlayView =
                        LayoutInflater.from((Context) this.target).inflate(R.layout.bottomsheetlayout2, null);
                return null;
            }
            case 1: {
                // For this mode, the array passed to execute must be a String[] or this cast
                // throws; its first element is the prompt.
                String[] params = (String[]) objects;
                Checks.checkParameter("params", params);
                String result = null;
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("style", ((MainActivity) this.target).styleName);
                    FirebaseAnalytics.getInstance((MainActivity) this.target).logEvent("chaing_gen", bundle);
                    String prompt = params[0];
                    System.out.println(prompt);
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    // Connect and read each give up after 10 seconds; a timeout throws into the
                    // catch below and leaves result null.
                    clientBuilder.connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS);
                    OkHttpClient client = clientBuilder.build();
                    // The body is a one-field object, e.g. the prompt a cat gives {"prompt":"a
                    // cat"}.
                    String json = new JSONObject().put("prompt", prompt).toString();
                    Checks.checkValue("json.toString()", json);
                    RequestBody body = RequestBody.create(json, MediaType.get("application/json"));
                    Request.Builder requestBuilder = new Request.Builder();
                    // The endpoint can be overridden with the generator.url system property;
                    // otherwise the built-in default is used.
                    requestBuilder.url(System.getProperty("generator.url", "https://generator.example/image/generate"));
                    requestBuilder.method("POST", body);
                    Request request = requestBuilder.build();
                    Call call = client.newCall(request);
                    // Runs the call synchronously on this worker thread while Firebase Performance
                    // Monitoring records it.
                    ResponseBody response = FirebasePerfOkHttpClient.execute(call).body();
                    // A missing body leaves result null, which onPostExecute treats as a failed
                    // generation.
                    if (response != null)
                        result = response.string();
                } catch (Exception ex) {
                    // An exception from any step above, from the analytics call to reading the
                    // body, is handed to ApiUtils.failWith under the chainError key.
                    ApiUtils.failWith("chainError", ApiUtils.getInstanceFor("chainError"));
                }
                return result;
            }
            default: {
                Void[] params = (Void[]) objects;
                try {
                    AdQueryLoader adLoader = (AdQueryLoader) target;
                    // Waits at most 1000 ms for the ad data. On interrupt, failure or timeout the
                    // warning is logged and adLoader.adData keeps its earlier value, which may be
                    // null.
                    adLoader.adData = (g9_2) adLoader.adDataFuture.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    AdLogger.warn("", e);
                }
                AdQueryLoader adLoader = (AdQueryLoader) this.target;
                Uri.Builder builder = (new Uri.Builder()).scheme("https://").appendEncodedPath((String) uf.d.l());
                RequestData request = adLoader.request;
                // Adds query, pubId and mappver first, then every entry of extraParams in its
                // key-set order. Each value is cast to String, so extraParams must hold only
                // String values.
                builder.appendQueryParameter("query", (String) request.query);
                builder.appendQueryParameter("pubId", (String) request.publisherId);
                builder.appendQueryParameter("mappver", (String) request.appVersion);

                Map extraParams = (Map) request.extraParams;
                for (String key : (Set<String>) extraParams.keySet()) {
                    builder.appendQueryParameter(key, (String) extraParams.get(key));
                }
                Uri uri = builder.build();
                g9_2 adData = adLoader.adData;
                // Only when ad data is present is the URI replaced by the result of g9_2.c; if
                // that throws h9_2, the warning is logged and the unmodified URI is kept.
                if (adData != null)
                    try {
                        Context context = adLoader.context;
                        uri = g9_2.c(uri, adData.b.e(context));
                    } catch (h9_2 ex) {
                        AdLogger.warn("Unable to process ad data", ex);
                    }
                // Hands ApiUtils.joinStrings the loader's base URL, a '#' and only the URI's
                // encoded query, not its path.
                return ApiUtils.joinStrings(adLoader.getBaseUrl(), "#", uri.getEncodedQuery());
            }
        }
    }

    @Override
    public final void onPostExecute(Object objects) {
        switch (this.mode) {
            case 1: {
                // For mode 1 this is the raw response body, or null.
                String response = (String) objects;
                super.onPostExecute(response);

                if (response != null) {
                    try {
                        ((MainActivity) this.target).generatedImages =
                                new ArrayList();
                        JSONObject jsonObject = new JSONObject(response);
                        System.out.println(jsonObject);
                        // getString throws when the response has no url field; the exception is
                        // caught below.
                        String url = jsonObject.getString("url");
                        System.out.println(url);
                        // Starts LoadImageCoroutine on the main dispatcher in a fresh scope; the
                        // return then skips every fallback.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new LoadImageCoroutine((MainActivity) this.target, url, null));
                        return;

                    } catch (Exception ex) {
                        // fall back to the Lexica search below
                    }
                } else {

                    // A null response first retries through the activity's generateImage with its
                    // stored prompt. Only if that throws does the code clear AppState.isDreaming
                    // and report chain_wss_api to Crashlytics, and both paths return here.
                    try {
                        ((MainActivity) this.target).generateImage(((MainActivity) this.target).prompt);
                        return;
                    } catch (Exception ex) {
                        try {
                            AppState.isDreaming = false;
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.log("chain_wss_api");
                            crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.recordException(new RuntimeException("chain_wss_api"));
                            return;
                        } catch (Exception e) {
                            // fall back to the Lexica search below
                        }
                    }
                }
                // Reached when a response arrived but could not be used, or when both
                // null-response attempts threw. It reports chain_muse_api, then starts a search
                // with the same prompt.
                ApiUtils.getInstanceFor("chain_muse_api").recordException(new RuntimeException("chain_muse_api"));

                AsyncTask lexicaTask = new LexicaSearchTask((MainActivity) this.target);
                try {
                    lexicaTask.execute(new String[]{((MainActivity) this.target).prompt});
                } catch (Exception ex) {
                    // If starting the search throws, isDreaming is cleared and chain_lexica_api is
                    // reported.
                    AppState.isDreaming = false;
                    ApiUtils.failWith("chain_lexica_api", ApiUtils.getInstanceFor("chain_lexica_api"));
                }
                return;
            }
            case 2: {
                String url = (String) objects;
                // Loads only when the loader still has a WebView and a URL was produced.
                if (((AdQueryLoader) this.target).webView != null && url != null)
                    ((AdQueryLoader) this.target).webView.loadUrl(url);
                return;
            }
            default: {
                // Mode 0 has already done its work in doInBackground and returned null.
                super.onPostExecute(objects);
                return;
            }
        }
    }

}
