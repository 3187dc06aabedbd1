/*
 * Searches an image API for the prompt, keeps square results that are neither grid nor nsfw,
 * downloads up to four of them at random and hands the bitmaps to MainActivity. doInBackground
 * fetches and parses the body with Gson, then filters and downloads; most failure paths set
 * failed, post an ActionRunnable and return an empty list. onPostExecute stores and caches the
 * bitmaps and bumps AppState.dreamCounter only when failed is false, then posts a TaskRunner and
 * clears AppState.isDreaming. Because failed is shared between the two methods and AsyncTask runs
 * an instance only once, each search needs a new instance.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.io.ByteStreamsKt;
import app.base.ApiUtils;
import app.base.TaskRunner;
import kotlin.collections.CollectionsKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import kotlin.text.Charsets;
import app.util.Checks;

public final class LexicaSearchTask extends AsyncTask {
    public final TextView timeText;
    public final Button dreamButton;
    public static final int INVALID = 0;
    /**
     * Raw response body, filled by the fetch and read by the parsing step.
     */
    public String json = "";
    public final MainActivity activity;
    /**
     * Set by any failing path in doInBackground; read and then reset by onPostExecute.
     */
    public boolean failed;


    public  LexicaSearchTask( MainActivity activity) {
        super();

        this.activity = activity;
        // Both views are looked up at construction, so the activity's content view must already be
        // set, or findViewById returns null.
        this.dreamButton = (Button) this.activity.findViewById(R.id.buttonDream);
        this.timeText = (TextView) this.activity.findViewById(R.id.etatimetext);
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        String[] params = (String[]) objects;
        Checks.checkParameter("params", params);

        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance((Context) this.activity).logEvent("lexicaerror_api", bundle);
        try {
            // The prompt is URL-encoded as UTF-8 and appended to the lexica.search.url system
            // property or its default; the whole body is read into memory.
            byte[] bytes = ByteStreamsKt.readBytes(new URL(System.getProperty("lexica.search.url", "https://lexica.art/api/v1/search?q=") + URLEncoder.encode(params[0], "UTF-8")).openStream());
            Charset charset = Charsets.UTF_8;
            this.json = new String(bytes, charset);
        } catch (Exception e) {
            // retry the search once before giving up
            try {
                byte[] bytes = ByteStreamsKt.readBytes(new URL(System.getProperty("lexica.search.url", "https://lexica.art/api/v1/search?q=") + URLEncoder.encode(params[0], "UTF-8")).openStream());
                Charset charset = Charsets.UTF_8;
                this.json = new String(bytes, charset);
            } catch (FileNotFoundException notFound) {
                this.failed = true;
                this.activity.runOnUiThread(new ActionRunnable(this.activity, 13));
                return new ArrayList();
            } catch (Exception ex) {
                ApiUtils.failWith("lexicahfError", ApiUtils.getInstanceFor("lexicaError"));
                    this.failed = true;
                    this.activity.runOnUiThread(new ActionRunnable(this.activity, 14));
                    return new ArrayList();
            }
        }
        StringReader reader = new StringReader(this.json);
        JsonElement parsed;
        try {
            JsonReader tokenReader = new JsonReader(reader);
            parsed = JsonParser.parseReader(tokenReader);
            // token 10 marks the end of the document
            if (!(parsed instanceof JsonNull) && tokenReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Did not consume the entire document.");
            }
        } catch (IOException | NumberFormatException | JsonParseException ex) {
            // A body that is not JSON, or is cut short, fails the search like a failed request.
            this.failed = true;
            this.activity.runOnUiThread(new ActionRunnable(this.activity, 14));
            return new ArrayList();
        }
        // The body must be an object holding an images array; otherwise these casts or asList
        // throw, and this method does not catch that.
        JsonArray images = (JsonArray) ((JsonObject) parsed).asMap().get("images");
        List imagesList = images.asList();
        Set filtered = new LinkedHashSet();
        ArrayList bitmapImages;
        Iterator iterator;
        // An empty result cancels the shared countdown, shows the error state only when the home
        // fragment is current, and marks an error pending with progress reset to 0. Unlike the
        // other failure paths, it posts no ActionRunnable.
        if (imagesList.size() == 0) {
            this.failed = true;

            CountDownTimer timer = AppState.timer;

            if (timer != null)
                timer.cancel();

            if (Checks.areEqual(this.activity.currentFragment, this.activity.homeFragment)) {
                MainActivity mainActivity = this.activity;
                // showErrorState touches views, so it is posted from this worker thread to the UI
                // thread.
                mainActivity.runOnUiThread(() -> mainActivity.showErrorState(true));
            }

            this.activity.errorPending = true;
            this.activity.dreamProgress = 0;
            bitmapImages = new ArrayList();
        } else {
            iterator = imagesList.iterator();

            while (iterator.hasNext()) {
                JsonElement element = (JsonElement) iterator.next();
                // Each entry must be an object with src, grid, width, height and nsfw; a missing
                // field makes get return null, and the call on it throws.
                if (!(element instanceof JsonObject)) {
                    throw new IllegalStateException("Not a JSON Object: " + element);
                }
                Map imageObject = ((JsonObject) element).asMap();
                String src = ((JsonElement) (imageObject.get("src"))).getAsString();
                boolean grid = ((JsonElement) (imageObject.get("grid"))).getAsBoolean();
                int width = ((JsonElement) (imageObject.get("width"))).getAsInt();
                int height = ((JsonElement) (imageObject.get("height"))).getAsInt();
                boolean excluded = ((JsonElement) (imageObject.get("nsfw"))).getAsBoolean() | grid;
                // Keeps only square images, e.g. 512x512 passes and 512x768 is dropped. The
                // LinkedHashSet drops repeated src values and keeps first-seen order.
                if (height == width && !excluded) {

                    Checks.checkValue("src", src);
                    filtered.add(src);
                }
            }

            try {
                // Shuffles the distinct sources and takes at most four, e.g. 10 matches give 4
                // random ones and 3 matches give all 3.
                List urls = CollectionsKt.shuffled((Iterable) CollectionsKt.toList(filtered));
                bitmapImages = MainActivity.downloadBitmaps(this.activity, urls.size() >= 4 ? urls.subList(0, 4) : urls);
            } catch (Exception e) {
                // A download error is reported under listLexicaError and then handled like an
                // empty list.
                ApiUtils.getInstanceFor("listLexicaError").recordException(new RuntimeException("listLexicaError"));
                bitmapImages = new ArrayList();
            }
            // No image passed the filter or could be downloaded: the search failed, and onPostExecute
            // stores nothing.
            if (bitmapImages.isEmpty()) {
                this.failed = true;
                this.activity.runOnUiThread(new ActionRunnable(this.activity, 14));
            }
        }
        return bitmapImages;
    }

    @Override
    public final void onPostExecute(Object objects) {
        ArrayList bitmapImages = (ArrayList) objects;
        Checks.checkParameter("bitmap_images", bitmapImages);

        // On failure, generatedImages and the counter are left as they were.
        if (!this.failed) {
            this.activity.generatedImages = bitmapImages;
            this.activity.saveBitmapsToCache(bitmapImages);
            AppState.dreamCounter = AppState.dreamCounter + 1;
        }

        // onPostExecute already runs on the main thread, so runOnUiThread runs the TaskRunner at
        // once, before failed and isDreaming are reset.
        this.activity.runOnUiThread(new TaskRunner(this, 4, this.activity));
        this.failed = false;
        AppState.isDreaming = false;
    }
}
