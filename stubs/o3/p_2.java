// Stand-in for datatransport's TransportImpl (renamed library internal: a = its TransportContext; used
// only by app.base.TaskRunner kind 12, which nothing in the app reaches).
package o3;

public final class p_2 {
    public i_2 a;
}
