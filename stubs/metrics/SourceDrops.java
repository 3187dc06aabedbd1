// Stand-in for datatransport's LogSourceMetrics (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package metrics;

import java.util.List;

public final class SourceDrops {
    public final String logSource;
    public final List logEventDropped;

    public SourceDrops(String logSource, List logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
