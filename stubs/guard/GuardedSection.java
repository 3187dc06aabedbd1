// Stand-in for datatransport's SynchronizationGuard.CriticalSection (renamed library internal:
// storeEvent = execute). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package guard;

public interface GuardedSection {
    Object storeEvent();
}
