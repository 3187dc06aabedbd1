package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.util.Checks;

/**
 * Completion listener of the Remote Config fetchAndActivate() call in MainActivity.
 */
public final class RemoteConfigCallbacks implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigCallbacks(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        int i = MainActivity.DEFAULT_STATE;
        FirebaseRemoteConfig client = this.remoteConfig;
        Checks.checkParam("$remoteConfig", client);
        Checks.checkParam("task", task);
        if (task.isSuccessful()) {
            // Updated only on success, so a failed fetch keeps the previous style. ActionRunnable
            // action 10 compares styleName against it to award 10 points instead of 5.
            String styleType = AppState.eventStyle = client.getString("EventStyle");
            System.out.println((Object) styleType);
        }
    }
}
