// Stand-in for the Google Mobile Ads internal search-ad loader (an R8-renamed SDK class). Only the
// members BackgroundLoadTask mode 2 reads are here; nothing in the app builds a mode-2 task.
package app.ads;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.g9_2;

import java.util.concurrent.Future;

import app.request.RequestData;

public class AdQueryLoader {
    public g9_2 adData;
    public Future adDataFuture;
    public RequestData request;
    public Context context;
    public WebView webView;
    public String baseUrl = "";

    public String getBaseUrl() {
        return baseUrl;
    }
}
