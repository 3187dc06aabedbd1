/*
 * Clears focus from the given text field when the keyboard's Done action fires, and returns false
 * so the action is not consumed and the TextView's own handling of it still runs.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

public final class ClearFocusOnDoneListener implements TextView.OnEditorActionListener {
    public final TextInputEditText input;

    public ClearFocusOnDoneListener(TextInputEditText input) {
        this.input = input;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            input.clearFocus();
        }
        return false;
    }
}
