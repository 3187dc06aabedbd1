// Stand-in for datatransport's WorkScheduler (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package scheduling;

import event.Destination;

public interface UploadScheduler {
    void schedule(Destination destination, int attemptNumber, boolean force);
}
