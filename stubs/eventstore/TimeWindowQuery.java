// Stand-in for datatransport's SQLiteEventStore.getTimeWindow transaction (renamed library
// internal; kind 0): from the last metrics upload time in global_log_event_state up to now. Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import metrics.TimeWindow;

public final class TimeWindowQuery implements StoreFunction {
    public final int kind;
    public final long now;

    public TimeWindowQuery(int kind, long now) {
        this.kind = kind;
        this.now = now;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        Cursor cursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
        try {
            long start = cursor.moveToNext() ? cursor.getLong(0) : 0L;
            return new TimeWindow(start, now);
        } finally {
            cursor.close();
        }
    }
}
