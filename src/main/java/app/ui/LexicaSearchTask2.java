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
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one image search off the UI thread. Only the first query string is used, and a null query
 * is sent as empty text. Every failure path returns emptyList instead of throwing.
 */
public final class LexicaSearchTask2 extends AsyncTask {
    public static final int unset = 0;
    public final MainActivity activity;
    public final RecyclerView recyclerView;
    public final CircularProgressIndicator progressIndicator;
    public final ImageView searchIcon;
    public final TextView searchText;

    public LexicaSearchTask2(MainActivity activity, RecyclerView recyclerView) {
        super();
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.progressIndicator = (CircularProgressIndicator) activity.findViewById(R.id.progressCircleLexica);
        this.searchIcon = (ImageView) activity.findViewById(R.id.searchIcon);
        this.searchText = (TextView) activity.findViewById(R.id.searchtextLexica);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Only queries[0] is read; any further strings passed to execute are ignored.
        String[] queries = (String[]) params;
        List emptyList = s9.n_2.w;
        p7.x_2.h("params", queries);
        Bundle bundle = new Bundle();
        Activity activity = this.activity;
        FirebaseAnalytics.getInstance(activity).a(bundle, "lexica_api");
        // This method runs on a worker thread, so the work here is posted to the UI thread instead
        // of touching views directly.
        activity.runOnUiThread(new androidx.activity.d_2(12, this));
        int promptIndex = 0;
        String body;
        j7.c_2 crashlytics;
        RuntimeException error;
        try {
            String query = queries[0];
            String text = query == null ? "" : query;
            pa.v_2 clientBuilder = new pa.v_2();
            clientBuilder.a(15L, TimeUnit.SECONDS);
            pa.w_2 client = new pa.w_2(clientBuilder);
            String json = new JSONObject().put("text", text).put("searchMode", "images").put("source", "search")
                    .put("model", "lexica-aperture-v2").toString();
            p7.x_2.g("json.toString()", json);
            pa.z_2 requestBody = q8.b_2.y(json, q8.b_2.C("application/json"));
            pa.y_2 requestBuilder = new pa.y_2();
            requestBuilder.e("https://lexica.art/api/infinite-prompts");
            requestBuilder.c("POST", requestBody);
            r7.b_2 request = requestBuilder.a();
            pa.b0_2 response = FirebasePerfOkHttpClient.execute(new ta.h_2(client, request, false));
            int code = response.z;
            // Any status outside 200 to 299 gives emptyList and is not reported.
            if (!(200 <= code && code < 300)) {
                return emptyList;
            }
            pa.d0_2 responseBody = response.C;
            p7.x_2.e(responseBody);
            body = responseBody.n();
            // Make sure the response holds a "prompts" array before parsing it
            new JSONObject(body).getJSONArray("prompts");
        } catch (FileNotFoundException ex) {
            // A missing resource gives emptyList without a report. Every other failure in the
            // request is reported as "lexicaError".
            return emptyList;
        } catch (Exception ex) {
            crashlytics = e.o0_2.f("lexicaError");
            error = new RuntimeException("lexicaError");
            crashlytics.c(error);
            return emptyList;
        }
        try {
            JSONArray prompts = new JSONObject(body).getJSONArray("prompts");
            ArrayList list = new ArrayList<>();
            int length = prompts.length();
            int imageIndex = 0;
            // Each non-grid prompt adds one ImageSource per image, and all of them share that
            // prompt's text. For example, a 3-image prompt followed by a grid prompt with 4 images
            // gives 3 entries.
            while (promptIndex < length) {
                JSONObject promptObject = prompts.getJSONObject(promptIndex);
                // A missing "prompt", "images" or "grid" key throws, and the whole result is
                // dropped. "images" is read before the grid check, so grid prompts also need it.
                String prompt = promptObject.getString("prompt");
                JSONArray images = promptObject.getJSONArray("images");
                // Grid results are skipped
                if (!promptObject.getBoolean("grid")) {
                    int imageCount = images.length();
                    for (; imageIndex < imageCount; imageIndex++) {
                        String url = "https://image.lexica.art/full_jpg/" + images.getJSONObject(imageIndex).getString("id");
                        p7.x_2.g("prompt", prompt);
                        list.add(new ImageSource(url, prompt));
                    }
                }
                promptIndex++;
                // The image index is reset so the next prompt starts at its first image.
                imageIndex = 0;
            }
            return com.bumptech.glide.d_2.T((Iterable) s9.l_2.q0(list));
        } catch (Exception ex) {
            crashlytics = e.o0_2.f("lexicaError");
            error = new RuntimeException("lexicaError");
        }
        // This is reached only when parsing or building the list fails.
        crashlytics.c(error);
        return emptyList;
    }

    @Override
    public final void onPostExecute(Object result) {
        List images = (List) result;
        p7.x_2.h("images", images);
        e.l0_2 uiUpdate = new e.l0_2(this, 5, images);
        activity.runOnUiThread(uiUpdate);
        ImageListAdapter adapter = new ImageListAdapter(1, images);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }
}
