// Stand-in for Material's password-toggle end-icon delegate (R8-renamed; ActionClickListener's
// two-argument form, default code). Nothing in the app builds one; TextInputLayout does this work itself.
package textfield;

import android.widget.EditText;

public class PasswordToggleAction {
    public EditText editText;

    public void refreshIcon() {
    }
}
