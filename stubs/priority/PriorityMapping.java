// Stand-in for datatransport's PriorityMapping (renamed library internal: toValue = toInt). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package priority;

import l3.c_2;

public final class PriorityMapping {
    public static int toValue(c_2 priority) {
        return priority.ordinal();
    }
}
