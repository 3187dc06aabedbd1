// Stand-in for datatransport's SQLiteEventStore.recordFailure cursor lambda (renamed library
// internal; kind 2): each row (count, log source) is recorded as MAX_RETRIES_REACHED drops. Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package eventstore;

import android.database.Cursor;

import metrics.DropReason;
import scheduling.DropRecorder;

public final class StoreCallback implements StoreFunction {
    public final LocalEventStore store;
    public final int kind;

    public StoreCallback(LocalEventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            store.runInTransaction(new DropRecorder(cursor.getInt(0), cursor.getString(1), DropReason.MAX_RETRIES_REACHED));
        }
        return null;
    }
}
