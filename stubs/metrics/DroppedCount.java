// Stand-in for datatransport's LogEventDropped (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package metrics;

public final class DroppedCount {
    public final long eventsDroppedCount;
    public final DropReason reason;

    public DroppedCount(long eventsDroppedCount, DropReason reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
