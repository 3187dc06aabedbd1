/*
 * Kotlin coroutine body that, when resumed, hands MainActivity's createFragment to its
 * addFragment. invoke builds a fresh instance for the given continuation and runs invokeSuspend
 * once with Unit. The body has no suspension point, so it finishes in that one call and returns
 * Unit.
 */
package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

public final class MainActivityContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public MainActivityContinuation(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // value is ignored; only the activity and the new continuation carry over.
        return new MainActivityContinuation(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        MainActivityContinuation coroutine = (MainActivityContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value is a failure, before the activity is touched.
        ResultKt.throwOnFailure(result);
        MainActivity mainActivity = activity;
        mainActivity.addFragment(mainActivity.createFragment);
        return Unit.INSTANCE;
    }
}
