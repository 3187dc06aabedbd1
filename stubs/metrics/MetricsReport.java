// Stand-in for datatransport's ClientMetrics (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package metrics;

import java.util.List;

public final class MetricsReport {
    public final TimeWindow window;
    public final List logSourceMetrics;
    public final GlobalStats globalMetrics;
    public final String appNamespace;

    public MetricsReport(TimeWindow window, List logSourceMetrics, GlobalStats globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
