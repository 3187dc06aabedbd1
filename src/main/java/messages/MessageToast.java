package messages;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short toast. Only one is on screen at a time: show() cancels the toast shown before.
 */
public final class MessageToast {
    private static Toast singleTimeToast;

    private final Context context;
    private final String text;

    public MessageToast(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void show() {
        if (singleTimeToast != null) {
            singleTimeToast.cancel();
        }
        singleTimeToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        singleTimeToast.show();
    }
}
