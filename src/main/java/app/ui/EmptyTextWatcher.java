package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher of the explore search field; it reacts to no change.
 */
public final class EmptyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
