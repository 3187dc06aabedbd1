// Stand-in for datatransport's GlobalMetrics (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package metrics;

public final class GlobalStats {
    public final StorageStats storageMetrics;

    public GlobalStats(StorageStats storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
