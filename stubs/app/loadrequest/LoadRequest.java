// Stand-in for androidx.privacysandbox.ads' GetTopicsRequest (renamed library internal; only the
// parameter type of app.imageload.loadBitmap, which nothing in the app calls). No members are called.
package app.loadrequest;

public final class LoadRequest {
}
