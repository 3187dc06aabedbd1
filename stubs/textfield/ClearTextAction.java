// Stand-in for Material's clear-text end-icon delegate (R8-renamed; ActionClickListener's two-argument
// form, code 4). Nothing in the app builds one; TextInputLayout does this work itself.
package textfield;

import android.widget.EditText;

public class ClearTextAction {
    public EditText editText;

    public void refreshIcon() {
    }
}
