package app.ui;

/**
 * Coroutine body that completes with Unit and does nothing else.
 */
public final class UnitCoroutine extends w9.h_2 implements ba.p_2 {

    @Override
    public final Object e(Object coroutineScope, Object continuation) {
        // Runs a fresh instance on the given continuation, not this one, and always returns Unit.
        UnitCoroutine coroutine = new UnitCoroutine((u9.e_2) continuation);
        r9.h_2 unit = r9.h_2.a;
        coroutine.g(unit);
        return unit;
    }

    protected UnitCoroutine() {
        super(null);
    }

    protected UnitCoroutine(u9.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final u9.e_2 a(Object obj, u9.e_2 continuation) {
        return new UnitCoroutine(continuation);
    }


    @Override
    public final Object g(Object result) {
        e5.h_2.t(result);
        return r9.h_2.a;
    }
}
