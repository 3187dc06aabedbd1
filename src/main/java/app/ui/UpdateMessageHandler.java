/*
 * Function reference for MainActivity.updateCallback that handles three message types. ERROR and
 * QUEUE_FULL increment dreamProgress, close the shared WebSocket and, while retries are enabled,
 * schedule an ActivityTimerTask 300 ms later with code 1 or 2. UNSAFE logs an analytics event
 * carrying the prompt, closes the socket and posts ActionRunnable action 8 to stop the countdown
 * and show the error. Other types, and all three number arguments, are ignored.
 */
package app.ui;

import android.os.Bundle;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.UpdateMessageType;
import com.google.firebase.analytics.FirebaseAnalytics;
import okhttp3.WebSocket;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;
import java.util.Timer;
import app.util.Checks;

public final class UpdateMessageHandler extends FunctionReferenceImpl implements Function4 {
    public UpdateMessageHandler(Object receiver) {
        super(4, receiver, MainActivity.class, "updateCallback", "updateCallback(Lcom/zalbezo/aiartgenerator/UpdateMessageType;Ljava/lang/Integer;Ljava/lang/Integer;Ljava/lang/Float;)V", 0);
    }

    @Override
    public final Object invoke(Object typeArg, Object rankOrSizeArg, Object rankArg, Object etaArg) {
        UpdateMessageType updateMessageType = (UpdateMessageType) typeArg;
        Integer rankOrSize = (Integer) rankOrSizeArg;
        Integer rank = (Integer) rankArg;
        Float rankEta = (Float) etaArg;

        Checks.checkParam("p0", updateMessageType);
        MainActivity mainActivity = (MainActivity) this.receiver;

        mainActivity.getClass();
        if (updateMessageType == UpdateMessageType.ERROR) {
            mainActivity.dreamProgress++;
            WebSocket webSocket = AppState.webSocket;
            if (webSocket != null) {
                // 1000 is the WebSocket normal-closure status code, sent here with no reason text.
                webSocket.close(1000, null);
            }

            // taskTimer is used only when retryEnabled is true, so it must be set whenever retries
            // are on.
            Timer timer = AppState.taskTimer;
            // ActionRunnable actions 5 and 8 clear retryEnabled, so once an unsafe result has been
            // handled no retry is scheduled here.
            if (AppState.retryEnabled) {
                timer.schedule(new ActivityTimerTask(mainActivity, 1), 300L);
            }
        }
        if (updateMessageType == UpdateMessageType.QUEUE_FULL) {
            mainActivity.dreamProgress++;
            WebSocket webSocket = AppState.webSocket;
            if (webSocket != null) {
                webSocket.close(1000, null);
            }

            Timer timer = AppState.taskTimer;
            if (AppState.retryEnabled) {
                timer.schedule(new ActivityTimerTask(mainActivity, 2), 300L);
            }
        }
        if (updateMessageType == UpdateMessageType.UNSAFE) {
            Bundle bundle = new Bundle();
            bundle.putString("prompt", mainActivity.prompt);
            FirebaseAnalytics.getInstance(mainActivity).logEvent("unsafe_content", bundle);
            WebSocket webSocket = AppState.webSocket;
            if (webSocket != null) {
                webSocket.close(1000, null);
            }
            mainActivity.runOnUiThread(new ActionRunnable(mainActivity, 8));
        }
        return Unit.INSTANCE;
    }
}
