// Stand-in for datatransport's SQLiteEventStore (renamed library internal: runInTransaction =
// inTransaction, readCursor = tryWithCursor). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import event.Destination;
import priority.PriorityMapping;
import transport.PayloadEncoding;

import java.util.function.Supplier;

public final class LocalEventStore {
    public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding("proto");

    private final SQLiteDatabase database;
    public final StoreConfig config;
    public final Object clock;
    public final Supplier appIdProvider;

    public LocalEventStore(SQLiteDatabase database, StoreConfig config, Object clock, Supplier appIdProvider) {
        this.database = database;
        this.config = config;
        this.clock = clock;
        this.appIdProvider = appIdProvider;
    }

    /**
     * The database is handed in and returned as is, unlike the library, which opens it through its
     * schema manager and retries while it is locked.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    public Object runInTransaction(StoreFunction function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public static Object readCursor(Cursor cursor, StoreFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public static Long getTransportContextId(SQLiteDatabase db, Destination destination) {
        String selection = "backend_name = ? and priority = ?";
        String[] args;
        if (destination.extras == null) {
            selection += " and extras is null";
            args = new String[]{destination.backendName, String.valueOf(PriorityMapping.toValue(destination.priority))};
        } else {
            selection += " and extras = ?";
            args = new String[]{destination.backendName, String.valueOf(PriorityMapping.toValue(destination.priority)),
                    Base64.encodeToString(destination.extras, Base64.DEFAULT)};
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection, args, null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
