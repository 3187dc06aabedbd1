// Stand-in for an R8-renamed Material date-picker internal listener (ActionClickListener's two-argument
// form, code 3). Nothing in the app builds one; the real date picker does this work itself.
package com.google.android.material.datepicker;

public class l_2 {
    public void Q() {
    }
}
