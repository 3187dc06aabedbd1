package app.ui;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.zalbezo.aiartgenerator.FaqActivity;
import com.zalbezo.aiartgenerator.FreeMerchActivity;
import com.zalbezo.aiartgenerator.PromptGuideActivity;
import com.google.android.material.datepicker.l_2;

import textfield.ClearTextAction;
import textfield.IconClickAction;
import textfield.PasswordToggleAction;

/**
 * Shared click handler. target must be of the type that the chosen action casts to, or the click
 * throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int action;

    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                FaqActivity activity = (FaqActivity) target;
                activity.onBackPressed();
                return;
            }

            case 1: {
                FreeMerchActivity activity = (FreeMerchActivity) target;
                activity.onBackPressed();
                return;
            }

            case 2: {
                PromptGuideActivity activity = (PromptGuideActivity) target;
                activity.onBackPressed();
                return;
            }

            case 3: {
                l_2 dialog = (l_2) target;
                dialog.Q();
                throw null;
            }

            case 4: {
                ClearTextAction fragment = (ClearTextAction) target;
                EditText editText = fragment.editText;
                // If the field is not attached yet, the click does nothing.
                if (editText == null) {
                    return;
                }

                Editable text = editText.getText();
                if (text != null) {
                    text.clear();
                }

                // The icon is refreshed after clearing, so it matches the now empty field.
                fragment.refreshIcon();
                return;
            }

            case 5: {
                IconClickAction fragment = (IconClickAction) target;
                fragment.performClick();
                return;
            }

            default: {
                PasswordToggleAction fragment = (PasswordToggleAction) target;
                EditText editText = fragment.editText;
                if (editText == null) {
                    return;
                }

                // Text counts as hidden exactly when a PasswordTransformationMethod is installed.
                boolean isPasswordMode = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                // The cursor position is saved first because swapping the transformation method
                // resets the selection.
                int selectionEnd = editText.getSelectionEnd();
                if (isPasswordMode) {
                    fragment.editText.setTransformationMethod(null);
                } else {
                    fragment.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // getSelectionEnd gives -1 when there is no selection, so only a real position is
                // restored.
                if (selectionEnd >= 0) {
                    fragment.editText.setSelection(selectionEnd);
                }

                fragment.refreshIcon();
                return;
            }
        }
    }
}
