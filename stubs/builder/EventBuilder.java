// Stand-in for datatransport's EventInternal.Builder (renamed, R8-merged library internal; kind 3 is
// the event builder). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package builder;

import event.Payload;
import event.StoredEvent;

import java.util.Map;

public final class EventBuilder {
    public final int kind;
    public String transportName;
    public Integer code;
    public Payload payload;
    public long eventMillis;
    public long uptimeMillis;
    public Map metadata;

    public EventBuilder(int kind) {
        this.kind = kind;
    }

    public EventBuilder setTransportName(String transportName) {
        this.transportName = transportName;
        return this;
    }

    public EventBuilder setPayload(Payload payload) {
        this.payload = payload;
        return this;
    }

    public StoredEvent build() {
        return new StoredEvent(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
