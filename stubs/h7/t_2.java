// Stand-in for Firebase components' OptionalProvider (renamed library internal: a = pending handler,
// b = delegate provider, d = the "not yet provided" sentinel; used only by app.base.TaskRunner kind 7, which nothing
// in the app reaches).
package h7;

import d8.a_2;
import d8.c_2;

public final class t_2 {
    public static final c_2 d = () -> null;

    public a_2 a;
    public c_2 b = d;
}
