// Stand-in for datatransport's TransportRuntime (renamed library internal: a() = getInstance(),
// d = its Uploader, whose a(context, attempt) is logAndUpdateState; used only by app.base.TaskRunner kind 12, which
// nothing in the app reaches). There is no upload backend here: a() records nothing and sends nothing.
package o3;

public final class r_2 {
    private static final r_2 INSTANCE = new r_2();

    public final Uploader d = new Uploader();

    public static r_2 a() {
        return INSTANCE;
    }

    public static final class Uploader {
        public void a(i_2 transportContext, int attemptNumber) {
        }
    }
}
