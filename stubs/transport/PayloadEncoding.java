// Stand-in for datatransport's Encoding (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package transport;

public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
