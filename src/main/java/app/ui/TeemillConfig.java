package app.ui;

import okhttp3.OkHttpClient;

/**
 * Settings and state of the merch (Teemill) checkout screen.
 */
public final class TeemillConfig {
    private TeemillConfig() {
    }

    /** Client for the product-create call; TeemillActivity cancels its calls on leaving. */
    public static final OkHttpClient httpClient = new OkHttpClient();
    /** Set once the screen is left or an error was shown, so no further error toast appears. */
    public static boolean teemillErrorShown;
    /** Bearer key of the product-create call. It is not in the source; TeemillRunnable reads it from the setting "teemill.key" at each request. */
    public static String apiKey = "";
}
