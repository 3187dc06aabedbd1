// Stand-in for datatransport's Clock (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package clock;

public interface TimeSource {
    long getTime();
}
