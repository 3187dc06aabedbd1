// Stand-in for androidx.appcompat's AppCompatDelegateImpl as app.base.LocaleSyncTask reaches it
// (renamed library internal: G = mContext). LocaleSyncTask is never constructed.
package app.base;

import android.content.Context;

public class e0_2 extends p_2 {
    public Context G;
}
