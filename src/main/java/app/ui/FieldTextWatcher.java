/*
 * Text watcher with two modes chosen at construction. Mode 0 watches an email field in
 * FreeMerchActivity and, once its text is empty, resets the field's background to the email_box
 * drawable; its before and during callbacks do nothing. Any other mode treats target as a clear
 * button, showing it while the field holds text and hiding it while the field is empty, and runs
 * the same check in all three callbacks. INVISIBLE keeps the button's space, so the layout does
 * not move when it toggles.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zalbezo.aiartgenerator.FreeMerchActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FieldTextWatcher implements TextWatcher {
    public final int mode;
    public final TextInputEditText text;
    /**
     * Typed as KeyEvent.Callback so it can hold either an Activity or a View; each mode casts it
     * to the type it needs, and the wrong type throws ClassCastException.
     */
    public final KeyEvent.Callback target;

    public FieldTextWatcher(TextInputEditText text, KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.text = text;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int empty;

        switch (this.mode) {
            case 0:
                if (String.valueOf(text.getText()).length() == 0) {
                    FreeMerchActivity activity = (FreeMerchActivity) target;
                    text.setBackground(activity.getDrawable(R.drawable.email_box));
                }
                return;
            default:
                empty = 0;
                TextInputEditText currentText = this.text;
                // A null field turns into the string "null", of length 4, so a missing field
                // counts as non-empty and the button is shown.
                if ((String.valueOf(currentText == null ? null : currentText.getText()).length() != 0 ? empty : 1) != 0) {
                    ImageButton clearButton = (ImageButton) target;
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    ImageButton clearButton = (ImageButton) target;
                    clearButton.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int empty;
        switch (this.mode) {
            case 0:
                return;
            default:
                empty = 0;
                // The field still holds the old text at this point, so the button shows the state
                // before the edit until onTextChanged runs.
                if (String.valueOf(text.getText()).length() == 0) {
                    empty = 1;
                }
                if (empty != 0) {
                    ImageButton clearButton = (ImageButton) target;
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    ImageButton clearButton = (ImageButton) target;
                    clearButton.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                return;
            default:
                int empty = 0;
                TextInputEditText liveText = this.text;
                if (String.valueOf(liveText == null ? null : liveText.getText()).length() == 0) {
                    empty = 1;
                }
                if (empty != 0) {
                    ImageButton clearButton = (ImageButton) target;
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    ImageButton clearButton = (ImageButton) target;
                    clearButton.setVisibility(View.VISIBLE);
                }
        }
    }
}
