// Stand-in for datatransport's DefaultScheduler (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package dispatch;

public final class EventDispatcher {
    public final Object eventStore;
    public final Object uploadScheduler;

    public EventDispatcher(Object eventStore, Object uploadScheduler) {
        this.eventStore = eventStore;
        this.uploadScheduler = uploadScheduler;
    }
}
