package app.ui;

import android.util.Log;

import com.zalbezo.aiartgenerator.MainActivity;
import configcache.ConfigCache;
import configcache.ConfigSnapshot;
import configcache.ConfigStorage;
import configclient.ConfigClient;
import experiments.ExperimentException;
import experiments.ExperimentUpdater;
import runtime.Checks;
import tasks.CompletionListener;
import tasks.PendingTask;
import tasks.PendingTaskImpl;
import tasks.ResultStep;
import tasks.SuccessStep;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One object serves as success step, completion listener and result step for the same
 * ConfigClient.
 */
public final class RemoteConfigCallbacks implements SuccessStep, CompletionListener, ResultStep {
    public final ConfigClient remoteConfig;

    public RemoteConfigCallbacks(ConfigClient remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public PendingTaskImpl afterSuccess(Object obj) {
        Void v = (Void) obj;
        ConfigClient client = this.remoteConfig;
        PendingTask pending = client.pendingConfigs.get();
        PendingTask active = client.activeConfigs.get();
        // The continuation gets both the pending and the active config tasks and runs on the
        // client's executor.
        PendingTaskImpl execute = e5.h_2.x(pending, active);
        EventStoreOperation event = new EventStoreOperation(client, pending, active, 7);
        return execute.continueWithTask(client.executor, event);
    }

    @Override
    public void onComplete(PendingTask task) {
        int i = MainActivity.DEFAULT_STATE;
        ConfigClient client = this.remoteConfig;
        Checks.checkParam("$remoteConfig", client);
        Checks.checkParam("task", task);
        if (task.isSuccessful()) {
            // Updated only on success, so a failed fetch keeps the previous style. ActionRunnable
            // action 10 compares styleName against it to award 10 points instead of 5.
            String styleType = AppState.eventStyle = client.getString("EventStyle");
            System.out.println((Object) styleType);
        }
    }

    @Override
    public Object then(PendingTask task) {
        ConfigClient client = this.remoteConfig;
        client.getClass();
        if (task.isSuccessful()) {
            ConfigCache cache = client.pendingConfigs;
            // The cached task and the on-disk file are each cleared under their own object's lock.
            synchronized (cache) {
                cache.cachedTask = e5.h_2.j(null);
            }
            ConfigStorage storage = cache.storage;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }
            // A null snapshot is only logged. Experiment parse or update failures are only logged
            // too. The result is TRUE in every successful case and FALSE only when the task
            // failed.
            if (task.getResult() != null) {
                JSONArray abtExperiments = ((ConfigSnapshot) task.getResult()).abtExperiments;
                ExperimentUpdater updater = client.experimentUpdater;
                if (updater != null) {
                    try {
                        updater.replaceAll(ConfigClient.toExperimentMaps(abtExperiments));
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
