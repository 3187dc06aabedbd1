/*
 * Dialog click listener keyed by an action code fixed at construction. Each switch branch,
 * including default, returns at once without using the dialog or the clicked button index.
 */
package app.ui;

import android.content.DialogInterface;

import com.zalbezo.aiartgenerator.DetailActivity;
import com.zalbezo.aiartgenerator.MainActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener{
    /**
     * Selects the branch in onClick, and any value outside 0 to 2 reaches default.
     */
    public final int action;

    public DialogActionListener(int action) {
        this.action = action;
    }

    // Only touches the host activity's static state; the dialog closes itself.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            case 2:
                return;
            default: {
                return;
            }
        }
    }
}
