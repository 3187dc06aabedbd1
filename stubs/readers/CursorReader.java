// Stand-in for an R8-merged datatransport cursor lambda (renamed library internal; kind 13 joins
// the event_payloads "bytes" chunks of one event, in cursor order, into one array). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package readers;

import android.database.Cursor;

import eventstore.StoreFunction;

import java.io.ByteArrayOutputStream;

public final class CursorReader implements StoreFunction {
    public final int kind;

    public CursorReader(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            joined.write(chunk, 0, chunk.length);
        }
        return joined.toByteArray();
    }
}
