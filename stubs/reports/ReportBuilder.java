// Stand-in for datatransport's ClientMetrics.Builder (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package reports;

import java.util.ArrayList;

public final class ReportBuilder {
    public Object window;
    public Object sources = new ArrayList();
    public Object globalMetrics;
    public Object appId;
}
