// Stand-in for a Play-services Tasks "call and complete" callable (renamed library internal: a = call;
// used only by app.base.TaskRunner kind 14, which nothing in the app reaches).
package j8;

import java.util.concurrent.Callable;

public final class n_2 {
    public final Callable callable;

    public n_2(Callable callable) {
        this.callable = callable;
    }

    public Object a() throws Exception {
        return callable.call();
    }
}
