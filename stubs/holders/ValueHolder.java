// Stand-in for an R8-merged datatransport builder (renamed library internal; kind 21 is
// StorageMetrics.Builder, value = what it builds). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package holders;

public final class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
