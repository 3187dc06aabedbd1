/*
 * One class serving several callback interfaces for the local event store, the upload path and
 * remote config; owner, payload and extra hold whatever the interface method being called casts
 * them to. apply is a store function whose kind picks a database job: running a context statement
 * and table read and then deleting heavily retried events, inserting one event with its context,
 * chunks and metadata, turning event rows into SavedEvent objects, or building a MetricsReport
 * from drop counts. storeEvent inserts an event through a kind 3 instance inside a store
 * transaction and then schedules an upload. onResult, onComplete and then handle a report task's
 * completion, a forced-update check and activation of fetched config.
 */
package app.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.zalbezo.aiartgenerator.MainActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.base.TaskRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import builder.EventBuilder;
import callables.StoreCallable;
import clock.TimeSource;
import common.Logging;
import configstore.ConfigSnapshot;
import configstore.ConfigStorage;
import configstore.SnapshotUpdater;
import dispatch.EventDispatcher;
import event.Destination;
import event.Payload;
import event.StoredEvent;
import eventstore.LocalEventStore;
import eventstore.SavedEvent;
import eventstore.StoreCallback;
import eventstore.StoreConfig;
import eventstore.StoreFunction;
import eventstore.TimeWindowQuery;
import guard.GuardedSection;
import holders.ValueHolder;
import app.util.Checks;
import metrics.DropReason;
import metrics.DroppedCount;
import metrics.GlobalStats;
import metrics.MetricsReport;
import metrics.SourceDrops;
import metrics.StorageStats;
import metrics.TimeWindow;
import pairs.MutablePair;
import priority.PriorityMapping;
import readers.CursorReader;
import reports.ReportBuilder;
import scheduling.DropRecorder;
import scheduling.UploadScheduler;
import transport.PayloadEncoding;
import transport.ScheduleCallback;
import workdata.WorkOutput;

public final class EventStoreOperation implements OnCompleteListener<Boolean>, GuardedSection, StoreFunction, ScheduleCallback, Continuation {

    /**
     * Read only by apply to choose its branch; any kind other than 2, 3 or 4 builds the metrics
     * report.
     */
    public final int kind;

    /**
     * First captured object, such as the LocalEventStore, EventDispatcher or FirebaseRemoteConfig,
     * depending on which method will run.
     */
    public final Object owner;

    /**
     * Second captured object, for example the event, an output list, a map to fill or a cached
     * config task.
     */
    public final Object payload;

    /**
     * Third captured object, for example the destination, the report builder, the activity or the
     * active config task.
     */
    public final Object extra;

    /**
     * kind comes last; storeEvent, for instance, builds (store, event, destination, 3).
     */
    public EventStoreOperation(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 2: {
                LocalEventStore store = (LocalEventStore) owner;
                String contextSQL = (String) payload;
                String tableSQL = (String) extra;
                SQLiteDatabase db = (SQLiteDatabase) input;
                // The context statement runs first, the table cursor is then handed to
                // StoreCallback kind 2, and only after that are rows with 16 or more attempts
                // deleted, so the callback reads before the delete.
                db.compileStatement(contextSQL).execute();
                Cursor tableCursor = db.rawQuery(tableSQL, null);
                LocalEventStore.readCursor(
                        tableCursor,
                        new StoreCallback(store, 2));
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            case 3: {
                LocalEventStore store = (LocalEventStore) owner;
                StoredEvent event = (StoredEvent) payload;
                Destination backendContext = (Destination) extra;
                SQLiteDatabase db = (SQLiteDatabase) input;
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                // Approximate size is page size times page count; for example, 4096-byte pages
                // times 250 pages gives 1,024,000 bytes, and reaching maxStorageSizeBytes rejects
                // the event.
                long approxDbSizeBytes = pageSize * pageCount;
                StoreConfig limitConfig = store.config;

                long result;
                if (approxDbSizeBytes >= limitConfig.maxStorageSizeBytes) {
                    String droppedEventTransport = event.transportName;
                    // A full store records one CACHE_FULL drop for the event's transport and
                    // returns -1 instead of an event id.
                    store.runInTransaction(new DropRecorder(1L, droppedEventTransport, DropReason.CACHE_FULL));
                    result = -1L;
                } else {
                    long contextId;
                    // Reuses this destination's transport_contexts row if one exists; otherwise
                    // inserts a row with next_request_ms 0 and the priority mapped through
                    // PriorityMapping.
                    Long existingId = LocalEventStore.getTransportContextId(db, backendContext);
                    if (existingId != null) {
                        contextId = existingId.longValue();
                    } else {
                        ContentValues backendValues = new ContentValues();
                        backendValues.put("backend_name", backendContext.backendName);
                        backendValues.put("priority", PriorityMapping.toValue(backendContext.priority));
                        backendValues.put("next_request_ms", 0);
                        byte[] extraBytes = backendContext.extras;
                        if (extraBytes != null) {
                            // Extras are stored as Base64 text (Base64.DEFAULT). Null
                            // extras leave the column unset.
                            backendValues.put("extras", Base64.encodeToString(extraBytes, Base64.DEFAULT));
                        }
                        contextId = db.insert("transport_contexts", null, backendValues);
                    }

                    byte[] payloadBytes = event.payload.bytes;
                    // Payloads up to maxBlobSizePerRow bytes go straight into the payload column;
                    // larger ones leave an empty blob there and are split below.
                    boolean inline = payloadBytes.length <= limitConfig.maxBlobSizePerRow;

                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", contextId);
                    eventValues.put("transport_name", event.transportName);
                    eventValues.put("timestamp_ms", event.eventMillis);
                    eventValues.put("uptime_ms", event.uptimeMillis);
                    eventValues.put("payload_encoding", event.payload.encoding.name);
                    eventValues.put("code", event.code);
                    eventValues.put("num_attempts", 0);
                    eventValues.put("inline", inline);
                    eventValues.put("payload", inline ? payloadBytes : new byte[0]);

                    long eventId = db.insert("events", null, eventValues);

                    // Payloads too large for a single row are split across event_payloads rows.
                    if (!inline) {
                        // Worked example: with maxBlobSizePerRow 1000 and a 2500-byte payload,
                        // numChunks is 3, covering bytes 0 to 999, 1000 to 1999 and 2000 to 2499
                        // with sequence_num 1, 2 and 3.
                        int numChunks = (int) Math.ceil(((double) payloadBytes.length) / limitConfig.maxBlobSizePerRow);
                        for (int seq = 1; seq <= numChunks; seq++) {
                            byte[] chunk =
                                    Arrays.copyOfRange(
                                            payloadBytes,
                                            limitConfig.maxBlobSizePerRow * (seq - 1),
                                            Math.min(limitConfig.maxBlobSizePerRow * seq, payloadBytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", eventId);
                            chunkValues.put("sequence_num", seq);
                            chunkValues.put("bytes", chunk);
                            db.insert("event_payloads", null, chunkValues);
                        }
                    }

                    // Each metadata entry becomes one event_metadata row tied to the new event id;
                    // keys and values are cast to String.
                    for (Object item : Collections.unmodifiableMap(event.metadata).entrySet()) {
                        Map.Entry meta = (Map.Entry) item;
                        ContentValues metaValues = new ContentValues();
                        metaValues.put("event_id", eventId);
                        metaValues.put("name", (String) meta.getKey());
                        metaValues.put("value", (String) meta.getValue());
                        db.insert("event_metadata", null, metaValues);
                    }
                    // Returned boxed as a Long, which storeEvent unboxes.
                    result = eventId;
                }
                return result;
            }
            case 4: {
                LocalEventStore store = (LocalEventStore) owner;
                List savedEvents = (List) payload;
                Destination destination = (Destination) extra;
                Cursor cursor = (Cursor) input;
                // Turns each events row into a SavedEvent for destination and appends it to the
                // payload list. Expected columns: 0 id, 1 transport name, 2 timestamp, 3 uptime, 4
                // encoding, 5 inline payload, 6 code, 7 inline flag.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    EventBuilder eventBuilder = new EventBuilder(3);
                    eventBuilder.metadata = new HashMap();
                    eventBuilder.setTransportName(cursor.getString(1));
                    eventBuilder.eventMillis = cursor.getLong(2);
                    eventBuilder.uptimeMillis = cursor.getLong(3);
                    // Inline rows take their bytes from column 5; other rows query event_payloads
                    // ordered by sequence_num and use what CursorReader kind 13 returns as the
                    // bytes. A null encoding column falls back to DEFAULT_ENCODING.
                    eventBuilder.setPayload(
                            inline
                                    ? new Payload(
                                    cursor.getString(4) == null
                                            ? LocalEventStore.DEFAULT_ENCODING
                                            : new PayloadEncoding(cursor.getString(4)),
                                    cursor.getBlob(5))
                                    : new Payload(
                                            cursor.getString(4) == null
                                                    ? LocalEventStore.DEFAULT_ENCODING
                                                    : new PayloadEncoding(cursor.getString(4)),
                                            (byte[])
                                                    LocalEventStore.readCursor(
                                                            store.getDatabase()
                                                                    .query(
                                                                            "event_payloads",
                                                                            new String[]{"bytes"},
                                                                            "event_id = ?",
                                                                            new String[]{
                                                                                    String.valueOf(
                                                                                            eventId)
                                                                            },
                                                                            null,
                                                                            null,
                                                                            "sequence_num"),
                                                            new CursorReader(13))));
                    // A null code column leaves the builder's code unset rather than setting it to
                    // 0.
                    if (!cursor.isNull(6)) {
                        eventBuilder.code = cursor.getInt(6);
                    }
                    // Results go into the list passed as payload; apply itself returns null for
                    // this kind.
                    savedEvents.add(new SavedEvent(eventId, destination, eventBuilder.build()));
                }
                return null;
            }
            default: {
                LocalEventStore store = (LocalEventStore) owner;
                Map eventsPerBackend = (Map) payload;
                ReportBuilder reportBuilder = (ReportBuilder) extra;
                Cursor cursor = (Cursor) input;
                // Each row is read as backend name, reason code and dropped count; counts are
                // grouped per backend in the passed map, which is added to and never cleared.
                while (cursor.moveToNext()) {
                    String backendName = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    // Codes 0 to 6 map to a DropReason; any other code, such as 9, is logged and
                    // kept as REASON_UNKNOWN.
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    if (reasonCode == 0) {
                        reason = DropReason.REASON_UNKNOWN;
                    } else if (reasonCode == 1) {
                        reason = DropReason.MESSAGE_TOO_OLD;
                    } else if (reasonCode == 2) {
                        reason = DropReason.CACHE_FULL;
                    } else if (reasonCode == 3) {
                        reason = DropReason.PAYLOAD_TOO_BIG;
                    } else if (reasonCode == 4) {
                        reason = DropReason.MAX_RETRIES_REACHED;
                    } else if (reasonCode == 5) {
                        reason = DropReason.INVALID_PAYLOD;
                    } else if (reasonCode == 6) {
                        reason = DropReason.SERVER_ERROR;
                    } else {
                        Logging.logValue(
                                reasonCode,
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                    }

                    long numDropped = cursor.getLong(2);
                    // A second row for the same backend appends to the list created for the first.
                    if (!eventsPerBackend.containsKey(backendName)) {
                        eventsPerBackend.put(backendName, new ArrayList());
                    }
                    ((List) eventsPerBackend.get(backendName)).add(new DroppedCount(numDropped, reason));
                }

                // Each backend becomes one SourceDrops holding an unmodifiable view of its list,
                // added to the builder's sources.
                for (Map.Entry<String, List<DroppedCount>> backendEntry : (Set<Map.Entry<String, List<DroppedCount>>>) eventsPerBackend.entrySet()) {
                    MutablePair pair = new MutablePair(1);
                    pair.first = backendEntry.getKey();
                    pair.second = backendEntry.getValue();
                    SourceDrops sourceDrops =
                            new SourceDrops(
                                    (String) pair.first,
                                    Collections.unmodifiableList((List) pair.second));
                    ((List) reportBuilder.sources).add(sourceDrops);
                }

                // The report window comes from a TimeWindowQuery ending at the store clock's
                // current time.
                long now = ((TimeSource) store.clock).getTime();
                reportBuilder.window =
                        (TimeWindow)
                                store.runInTransaction(
                                        new TimeWindowQuery(0, now));
                ValueHolder globalBuilder =
                        new ValueHolder(21);
                long pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                long totalSize = pageCount * pageSize;
                // The reported limit is taken from StoreConfig.DEFAULT, while the size is measured
                // from the live database.
                long maxSize = StoreConfig.DEFAULT.maxStorageSizeBytes;
                globalBuilder.value = new StorageStats(totalSize, maxSize);
                reportBuilder.globalMetrics =
                        new GlobalStats((StorageStats) globalBuilder.value);
                reportBuilder.appId = (String) store.appIdProvider.get();
                // All four builder fields are filled above before the report is assembled.
                return new MetricsReport(
                        (TimeWindow) reportBuilder.window,
                        Collections.unmodifiableList((List) reportBuilder.sources),
                        (GlobalStats) reportBuilder.globalMetrics,
                        (String) reportBuilder.appId);
            }
        }
    }

    @Override
    public final Object storeEvent() {
        // owner must be the EventDispatcher, payload the destination and extra the event.
        EventDispatcher dispatcher = (EventDispatcher) owner;
        Destination destination = (Destination) payload;
        StoredEvent event = (StoredEvent) extra;
        LocalEventStore store = (LocalEventStore) dispatcher.eventStore;
        String tag = Logging.tagFor("SQLiteEventStore");
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format("Storing event with priority=%s, name=%s for destination %s",
                    destination.priority, event.transportName, destination.backendName));
        }
        ((Long)
                store.runInTransaction(
                        new EventStoreOperation(store, event, destination, 3))).longValue();
        ((UploadScheduler) dispatcher.uploadScheduler).schedule(destination, 1, false);
        return null;
    }

    @Override
    public final void onResult(Exception ex) {
        // On success, starts a TaskRunner kind 12 thread and waits at most two seconds before
        // giving completion the report. On failure, the exception is passed on without
        // waiting.
        s7.b_2 reportQueue = (s7.b_2) owner;
        TaskCompletionSource completion = (TaskCompletionSource) payload;
        WorkOutput report = (WorkOutput) extra;
        if (ex == null) {
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new TaskRunner(reportQueue, 12, latch)).start();
            // Waits up to two seconds for the latch, restoring the interrupt flag afterwards.
            boolean interrupted = false;
            try {
                // Each interrupt shortens the next wait to the time left until the deadline, so
                // the total stays near two seconds; a remainder at or below zero makes await
                // return at once.
                long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
                long deadline = System.nanoTime() + remainingNanos;
                while (true) {
                    try {
                        latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                        // The await result is ignored, so the report is set whether the latch
                        // counted down or the wait timed out.
                        break;
                    } catch (InterruptedException e) {
                        interrupted = true;
                        remainingNanos = deadline - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            completion.setResult(report);
            return;
        }

        completion.setException(ex);
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) owner;
        String version = (String) payload;
        MainActivity activity = (MainActivity) extra;
        // A failed fetch task does nothing.
        if (task.isSuccessful()) {
            String string = remoteConfig.getString("AppVersion");
            // Both getString calls always run because & does not short-circuit; the update is
            // forced only when AppVersion differs from version and ForceUpdate equals "True".
            if (!Checks.areEqual(string, version) & Checks.areEqual(remoteConfig.getString("ForceUpdate"), "True")) {
                activity.forceUpdateRequired = true;
                // forceUpdateRequired is set before the dialog is posted, and any exception from
                // posting is swallowed.
                try {
                    activity.runOnUiThread(new UpdateDialogRunnable(activity, 1));
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public final Object then(Task configTask) {
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) owner;
        Task cachedConfigTask = (Task) payload;
        Task activeConfigTask = (Task) extra;
        if (!cachedConfigTask.isSuccessful() || cachedConfigTask.getResult() == null) return Tasks.forResult(false);
        ConfigSnapshot cachedConfig = (ConfigSnapshot) cachedConfigTask.getResult();
        // A failed or empty active snapshot does not block the update; only matching content does.
        if (activeConfigTask.isSuccessful()) {
            ConfigSnapshot activeConfig = (ConfigSnapshot) activeConfigTask.getResult();
            if (activeConfig != null && cachedConfig.content.equals(activeConfig.content)) {
                return Tasks.forResult(false);
            }
        }
        ConfigStorage activeConfigs = remoteConfig.configStorage;
        return Tasks.call(activeConfigs.executor, new StoreCallable(activeConfigs, 2, cachedConfig))
                .onSuccessTask(activeConfigs.executor, new SnapshotUpdater(activeConfigs, cachedConfig))
                .continueWith(remoteConfig.executor, new RemoteConfigCallbacks(remoteConfig));
    }
}
