// Stand-in for datatransport's com.google.android.datatransport.Priority (renamed library internal; used
// only by app.base.TaskRunner kind 12, which nothing in the app reaches).
package l3;

public enum c_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
