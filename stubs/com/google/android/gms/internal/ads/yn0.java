// Stand-in for an R8-renamed Google Mobile Ads internal class as app.base.ApiUtils.finishRequest
// reads it (c() = the value handed to the request builder). finishRequest has no caller in the app. (Other files
// used the same renamed name for AlertDialog.Builder; those calls are mended to the real AlertDialog.Builder.)
package com.google.android.gms.internal.ads;

public class yn0 {
    public Object value;

    public Object c() {
        return value;
    }
}
