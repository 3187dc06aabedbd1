// Stand-in for datatransport's TransportContext (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package event;

import l3.c_2;

public final class Destination {
    public final String backendName;
    public final byte[] extras;
    public final c_2 priority;

    public Destination(String backendName, byte[] extras, c_2 priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
