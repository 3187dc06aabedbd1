// Stand-in for Firebase components' LazySet (renamed library internal: a = providers not yet read,
// b = the resolved set; used only by app.base.TaskRunner kind 8, which nothing in the app reaches).
package h7;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class r_2 {
    public Set a = ConcurrentHashMap.newKeySet();
    public volatile Set b;
}
