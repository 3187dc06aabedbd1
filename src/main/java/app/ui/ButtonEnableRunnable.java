/*
 * Runnable that sets one button back to enabled when it runs, so callers can post it to re-enable
 * a button after a delay. Codes 0 and 1 call the button directly and need a non-null button, while
 * code 2 and all other codes skip a null button.
 */
package app.ui;

import android.widget.Button;

import com.zalbezo.aiartgenerator.FreeMerchActivity;

public final class ButtonEnableRunnable implements Runnable {
    public final int action;
    public final Button button;

    public ButtonEnableRunnable(Button button, int action) {
        this.action = action;
        this.button = button;
    }

    @Override
    public final void run() {

        switch (this.action) {
            case 0:
                button.setEnabled(true);
                return;
            case 1:
                button.setEnabled(true);
                return;
            case 2:
                if (button != null) {
                    button.setEnabled(true);
                }
                return;
            default:
                if (button != null) {
                    button.setEnabled(true);
                }
        }
    }
}
