// Stand-in for datatransport's TransportContext (renamed library internal: c = withPriority; used only
// by app.base.TaskRunner kind 12, which nothing in the app reaches).
package o3;

import l3.c_2;

public final class i_2 {
    public final String backendName;
    public final c_2 priority;

    public i_2(String backendName, c_2 priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public i_2 c(c_2 priority) {
        return new i_2(backendName, priority);
    }
}
