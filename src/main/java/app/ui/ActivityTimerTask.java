/*
 * Runs a timed step for the main screen, chosen by mode. Mode 0 posts UI action 17 to the UI
 * thread. Every other mode either retries image generation for the current prompt or, once the
 * activity's dreamProgress passes 9, abandons the live socket. In that case it reports a failure
 * tag, resets the counter, marks the fallback as active in AppState and starts a
 * BackgroundLoadTask with the same prompt. Mode 1 and any other mode differ only in the failure
 * tag they report.
 */
package app.ui;

import app.base.ApiUtils;
import com.zalbezo.aiartgenerator.MainActivity;
import okhttp3.WebSocket;

import java.util.TimerTask;

public final class ActivityTimerTask extends TimerTask{
    /**
     * The mode that only posts a UI action, with no retry logic.
     */
    public static final int DEFAULT_MODE = 0;
    public final int mode;
    public final MainActivity activity;

    public ActivityTimerTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // A java.util.Timer runs tasks on its own background thread, so the action is
                // handed to runOnUiThread before it can touch views.
                this.activity.runOnUiThread(new ActionRunnable(this.activity, 17));
                return;
            case 1:
                // After too many attempts, gives up and switches to the fallback task.
                if (this.activity.dreamProgress > 9) {
                    // Close code 1000 is the WebSocket normal-closure status. The null check
                    // covers the case where no socket is stored in AppState.
                    WebSocket webSocket = AppState.webSocket;
                    if (webSocket != null) {
                        webSocket.close(1000, null);
                    }
                    ApiUtils.failWith("hfERROR", ApiUtils.getInstanceFor("hfERROR"));
                    // Resetting the counter to 0 and setting fallbackActive happen before the
                    // fallback task starts, so shared state already shows the switch when it runs.
                    this.activity.dreamProgress = 0;
                    AppState.fallbackActive = true;
                    try {
                        // The prompt is the task's single argument. If starting the task throws,
                        // the separate "hfERROR_muse" tag is reported instead and nothing else is
                        // retried.
                        new BackgroundLoadTask(this.activity).execute(new String[]{this.activity.prompt});
                        return;
                    } catch (Exception e) {
                        ApiUtils.failWith("hfERROR_muse", ApiUtils.getInstanceFor("hfERROR_muse"));
                        return;
                    }
                } else {
                    // At a dreamProgress of 9 or less the same prompt is generated again. This
                    // branch does not change the counter, for example 9 stays 9 here.
                    this.activity.generateImage(this.activity.prompt);
                    return;
                }
            // Any mode other than 0 and 1 lands here and repeats the mode 1 steps, reporting
            // "hfERROR_queuefull" instead of "hfERROR".
            default:
                if (this.activity.dreamProgress > 9) {
                    WebSocket webSocket = AppState.webSocket;
                    if (webSocket != null) {
                        webSocket.close(1000, null);
                    }
                    ApiUtils.failWith("hfERROR_queuefull", ApiUtils.getInstanceFor("hfERROR_queuefull"));
                    this.activity.dreamProgress = 0;
                    AppState.fallbackActive = true;
                    try {
                        new BackgroundLoadTask(this.activity).execute(new String[]{this.activity.prompt});
                        return;
                    } catch (Exception e) {
                        ApiUtils.failWith("hfERROR_muse", ApiUtils.getInstanceFor("hfERROR_muse"));
                        return;
                    }
                } else {
                    this.activity.generateImage(this.activity.prompt);
                    return;
                }
        }
    }
}
