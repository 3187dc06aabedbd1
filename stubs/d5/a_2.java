// Stand-in for Play services' com.google.android.gms.dynamic.IObjectWrapper (renamed library internal;
// used only by app.base.ApiUtils.readBinderInterface, which nothing in the app calls).
package d5;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
