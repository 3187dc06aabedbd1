// Stand-in for datatransport's SQLiteEventStore.Function (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package eventstore;

public interface StoreFunction {
    Object apply(Object input);
}
