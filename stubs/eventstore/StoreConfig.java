// Stand-in for datatransport's EventStoreConfig (renamed library internal; DEFAULT holds the
// library's default limits: 10 MB of storage, 80 KiB of payload per row). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package eventstore;

public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(10L * 1024 * 1024, 80 * 1024);

    public final long maxStorageSizeBytes;
    public final int maxBlobSizePerRow;

    public StoreConfig(long maxStorageSizeBytes, int maxBlobSizePerRow) {
        this.maxStorageSizeBytes = maxStorageSizeBytes;
        this.maxBlobSizePerRow = maxBlobSizePerRow;
    }
}
