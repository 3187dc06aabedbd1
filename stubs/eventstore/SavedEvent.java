// Stand-in for datatransport's PersistedEvent (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package eventstore;

import event.Destination;
import event.StoredEvent;

public final class SavedEvent {
    public final long id;
    public final Destination destination;
    public final StoredEvent event;

    public SavedEvent(long id, Destination destination, StoredEvent event) {
        this.id = id;
        this.destination = destination;
        this.event = event;
    }
}
