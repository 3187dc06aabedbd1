// Stand-in for datatransport's TransportScheduleCallback (renamed library internal: onResult =
// onSchedule). Only app.ui.EventStoreOperation.onResult implements it, which nothing in the app reaches.
package transport;

public interface ScheduleCallback {
    void onResult(Exception error);
}
