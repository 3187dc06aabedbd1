/*
 * Searches the Lexica image API for a prompt text and shows the matches in a RecyclerView.
 * doInBackground logs an analytics event, posts a UI step and sends a JSON search request. It
 * turns each non-grid prompt's images into ImageSource entries, each holding a full-size image URL
 * and the prompt text, and returns them in shuffled order. A non-2xx reply, a
 * FileNotFoundException or another failure gives an empty list, the last case after a lexicaError
 * report to Crashlytics. onPostExecute posts a TaskRunner step with the results and installs an
 * ImageListAdapter over them.
 */
package app.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.base.ApiUtils;
import app.base.TaskRunner;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LexicaExploreTask extends AsyncTask {
    public static final int UNSET = 0;
    public final MainActivity activity;
    public final RecyclerView recyclerView;
    public final CircularProgressIndicator progressIndicator;
    public final ImageView searchIcon;
    public final TextView searchText;

    public LexicaExploreTask(MainActivity activity, RecyclerView recyclerView) {
        super();
        this.activity = activity;
        this.recyclerView = recyclerView;
        // The three views are looked up once when the task is built, so each is null if the
        // activity's current layout lacks it.
        this.progressIndicator = (CircularProgressIndicator) activity.findViewById(R.id.progressCircleLexica);
        this.searchIcon = (ImageView) activity.findViewById(R.id.searchIcon);
        this.searchText = (TextView) activity.findViewById(R.id.searchtextLexica);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Copies the varargs into a String[]; a non-String argument makes the copy throw
        // ArrayStoreException before the try block, where it is not caught.
        String[] queries = Arrays.copyOf(params, params.length, String[].class);
        List emptyList = CollectionsKt.emptyList();
        Intrinsics.checkNotNullParameter(queries, "params");
        Bundle bundle = new Bundle();
        Activity activity = this.activity;
        FirebaseAnalytics.getInstance(activity).logEvent("lexica_api", bundle);
        // Queued on the UI thread before the request is sent; this method does not wait for it.
        activity.runOnUiThread(new UiStepRunnable(12, this));
        int promptIndex = 0;
        String body;
        FirebaseCrashlytics crashlytics;
        RuntimeException error;
        try {
            // Only the first argument is used: an empty array throws here and is handled as a
            // lexicaError, and a null first argument is sent as empty text.
            String query = queries[0];
            String text = query == null ? "" : query;
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Only the connect timeout is set, to 15 seconds; read and write timeouts keep
            // OkHttp's defaults.
            clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
            OkHttpClient client = clientBuilder.build();
            String json = new JSONObject().put("text", text).put("searchMode", "images").put("source", "search")
                    .put("model", "lexica-aperture-v2").toString();
            Intrinsics.checkNotNullExpressionValue(json, "json.toString()");
            RequestBody requestBody = RequestBody.create(json, MediaType.get("application/json"));
            Request.Builder requestBuilder = new Request.Builder();
            // The lexica.prompts.url system property can replace the endpoint, otherwise the
            // built-in default applies; the image base URL below uses lexica.image.url the same
            // way.
            requestBuilder.url(System.getProperty("lexica.prompts.url", "https://lexica.art/api/infinite-prompts"));
            requestBuilder.method("POST", requestBody);
            Request request = requestBuilder.build();
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            int code = response.code();
            // Any status outside 200 to 299, such as 404 or 503, closes the response and returns
            // the empty list without a report.
            if (!(200 <= code && code < 300)) {
                response.close();
                return emptyList;
            }
            ResponseBody responseBody = response.body();
            Intrinsics.checkNotNull(responseBody);
            body = responseBody.string();
            // Make sure the response holds a "prompts" array before parsing it
            new JSONObject(body).getJSONArray("prompts");
        } catch (FileNotFoundException ex) {
            // A FileNotFoundException returns the empty list silently, without the Crashlytics
            // report that other exceptions get.
            return emptyList;
        } catch (Exception ex) {
            crashlytics = ApiUtils.getInstanceFor("lexicaError");
            error = new RuntimeException("lexicaError");
            crashlytics.recordException(error);
            return emptyList;
        }
        try {
            // Any exception while walking the array, such as a missing prompt, images or grid key,
            // drops the entries gathered so far and ends in the report and empty list after this
            // block.
            JSONArray prompts = new JSONObject(body).getJSONArray("prompts");
            ArrayList list = new ArrayList<>();
            int length = prompts.length();
            int imageIndex = 0;
            while (promptIndex < length) {
                JSONObject promptObject = prompts.getJSONObject(promptIndex);
                String prompt = promptObject.getString("prompt");
                JSONArray images = promptObject.getJSONArray("images");
                // Grid results are skipped
                if (!promptObject.getBoolean("grid")) {
                    int imageCount = images.length();
                    // imageIndex is 0 on entry for each prompt because it is reset after every
                    // prompt below.
                    for (; imageIndex < imageCount; imageIndex++) {
                        // Each image's id is appended to the base URL; for example, [{grid:false,
                        // images:[{id:a},{id:b}]}, {grid:true, ...}] yields two entries, both with
                        // the first prompt's text.
                        String url = System.getProperty("lexica.image.url", "https://image.lexica.art/full_jpg/") + images.getJSONObject(imageIndex).getString("id");
                        Intrinsics.checkNotNullExpressionValue(prompt, "prompt");
                        list.add(new ImageSource(url, prompt));
                    }
                }
                promptIndex++;
                imageIndex = 0;
            }
            // Shuffles a copy of the list, so the shown order differs from the API's order and can
            // change between calls.
            return CollectionsKt.shuffled((Iterable) CollectionsKt.toList(list));
        } catch (Exception ex) {
            crashlytics = ApiUtils.getInstanceFor("lexicaError");
            error = new RuntimeException("lexicaError");
        }
        crashlytics.recordException(error);
        return emptyList;
    }

    @Override
    public final void onPostExecute(Object result) {
        List images = (List) result;
        Intrinsics.checkNotNullParameter(images, "images");
        // onPostExecute already runs on the UI thread, so runOnUiThread executes this step
        // immediately, before the adapter is set below.
        TaskRunner uiUpdate = new TaskRunner(this, 5, images);
        activity.runOnUiThread(uiUpdate);
        // A fresh adapter is set for every result, an empty list included, replacing any earlier
        // one.
        ImageListAdapter adapter = new ImageListAdapter(1, images);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }
}
