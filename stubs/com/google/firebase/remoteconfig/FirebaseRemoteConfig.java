// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config): no Firebase
// project or server. fetchAndActivate() reads a flat JSON object {"key": value, ...} from the file named
// by the JVM system property "remoteconfig.file" and activates its values; without that property nothing
// is fetched and the defaults stay (the app sets none, so getString gives "" as in the real SDK).
// The returned Task completes on the main looper.
// The public fields and toExperimentMaps are the internals the activate chain of app.ui.RemoteConfigCallbacks
// and app.ui.EventStoreOperation (kind 7) reads: fetched configs waiting in pendingConfigs, the activated ones
// in activeConfigs (the same cache as configStorage), run on a direct executor; no A/B Testing (experimentUpdater null).
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import configcache.ConfigCache;
import experiments.ExperimentUpdater;

public class FirebaseRemoteConfig {

    /** The JVM system property naming the local JSON file fetchAndActivate() reads (stand-in only). */
    static final String FILE_PROPERTY = "remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    public final ConfigCache pendingConfigs = new ConfigCache(new configcache.ConfigStorage("frc_fetch.json"));
    public final configstore.ConfigStorage configStorage =
            new configstore.ConfigStorage(new configcache.ConfigStorage("frc_activate.json"), executor);
    public final ConfigCache activeConfigs = configStorage;
    public ExperimentUpdater experimentUpdater;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Result true when the activated values differ from the ones active before. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String path = System.getProperty(FILE_PROPERTY);
                if (path == null || path.isEmpty()) {
                    source.setResult(false);
                    return;
                }
                Map<String, String> fetched = new HashMap<>();
                try {
                    String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
                    JSONObject json = new JSONObject(text);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        fetched.put(key, String.valueOf(json.get(key)));
                    }
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                boolean changed;
                synchronized (FirebaseRemoteConfig.this) {
                    changed = !fetched.equals(activeValues);
                    activeValues.clear();
                    activeValues.putAll(fetched);
                }
                source.setResult(changed);
            }
        });
        return source.getTask();
    }

    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }

    /** Each experiment object of the JSON array as a map of its keys to their string values. */
    public static List<Map<String, String>> toExperimentMaps(JSONArray abtExperiments) throws JSONException {
        List<Map<String, String>> maps = new ArrayList<>();
        for (int i = 0; i < abtExperiments.length(); i++) {
            JSONObject experiment = abtExperiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = experiment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            maps.add(map);
        }
        return maps;
    }
}
