/*
 * Kotlin suspend lambda of two arguments whose body only rethrows a failed result and otherwise
 * completes with Unit. invoke builds a fresh instance on the given continuation and runs the body
 * directly on the calling thread; create makes the same kind of instance for the coroutine
 * machinery.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that completes with Unit and does nothing else.
 */
public final class UnitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        UnitCoroutine coroutine = new UnitCoroutine((Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Arity 2 matches Function2; this instance has no completion until create or invoke makes one
     * bound to a continuation.
     */
    protected UnitCoroutine() {
        super(2, null);
    }

    protected UnitCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UnitCoroutine(continuation);
    }


    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
