/*
 * One object that serves as three Task callbacks for a FirebaseRemoteConfig client. then(Object)
 * runs after an earlier step succeeds, waits for both the pending and the active config tasks, and
 * hands them to EventStoreOperation code 7 on the client's executor. then(Task) handles the
 * activation result: on success it empties the pending cache and deletes its file, replaces the
 * ABT experiments and returns true; on failure it returns false. onComplete copies the EventStyle
 * value into AppState.eventStyle, which ActionRunnable compares against to award the larger points
 * bonus.
 */
package app.ui;

import android.util.Log;

import com.zalbezo.aiartgenerator.MainActivity;
import configcache.ConfigCache;
import configcache.ConfigSnapshot;
import configcache.ConfigStorage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import experiments.ExperimentException;
import experiments.ExperimentUpdater;
import app.util.Checks;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;

public final class RemoteConfigCallbacks implements SuccessContinuation, OnCompleteListener<Boolean>, Continuation {
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigCallbacks(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task then(Object result) {
        Void v = (Void) result;
        FirebaseRemoteConfig client = this.remoteConfig;
        Task pending = client.pendingConfigs.get();
        Task active = client.activeConfigs.get();
        // whenAllComplete succeeds even when either task failed, so the next step has to check
        // each task itself.
        Task allComplete = Tasks.whenAllComplete(pending, active);
        EventStoreOperation event = new EventStoreOperation(client, pending, active, 7);
        return allComplete.continueWithTask(client.executor, event);
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        FirebaseRemoteConfig client = this.remoteConfig;
        Checks.checkParam("$remoteConfig", client);
        Checks.checkParam("task", task);
        if (task.isSuccessful()) {
            String styleType = AppState.eventStyle = client.getString("EventStyle");
            System.out.println((Object) styleType);
        }
    }

    @Override
    public Object then(Task task) {
        FirebaseRemoteConfig client = this.remoteConfig;
        client.getClass();
        if (task.isSuccessful()) {
            ConfigCache cache = client.pendingConfigs;
            synchronized (cache) {
                // Swapping in a completed task with a null result, under the cache lock, makes
                // later reads of the pending configs return null.
                cache.cachedTask = Tasks.forResult(null);
            }
            ConfigStorage storage = cache.storage;
            synchronized (storage) {
                // The file behind the pending configs is deleted under the storage lock, so file
                // and cache stay in step.
                storage.context.deleteFile(storage.fileName);
            }
            if (task.getResult() != null) {
                JSONArray abtExperiments = ((ConfigSnapshot) task.getResult()).abtExperiments;
                ExperimentUpdater updater = client.experimentUpdater;
                if (updater != null) {
                    // Experiment errors are only logged; the activation still reports true.
                    try {
                        updater.replaceAll(FirebaseRemoteConfig.toExperimentMaps(abtExperiments));
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (ExperimentException e2) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                    }
                    return Boolean.TRUE;
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
