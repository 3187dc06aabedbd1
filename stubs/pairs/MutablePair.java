// Stand-in for an R8-merged datatransport builder (renamed library internal; kind 1 holds a log
// source and its drop list). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package pairs;

public final class MutablePair {
    public final int kind;
    public Object first;
    public Object second;

    public MutablePair(int kind) {
        this.kind = kind;
    }
}
