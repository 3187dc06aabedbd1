package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;

import common.LaunchScope;
import continuation.ContinuationToken;
import coroutine.SuspendBlock;
import function.TwoArgFunction;
import result.CoroutineResult;
import util.CommonUtils;

/**
 * Coroutine body that adds MainActivity's createFragment. It has no suspension point, so it
 * finishes in a single invokeSuspend call.
 */
public final class MainActivityContinuation extends SuspendBlock implements TwoArgFunction {
    public final MainActivity activity;

    public MainActivityContinuation(MainActivity mainActivity, ContinuationToken continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final ContinuationToken create(Object obj, ContinuationToken continuation) {
        return new MainActivityContinuation(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Each invoke builds a fresh instance bound to the given continuation and runs it at once.
        // The shared result instance is returned.
        MainActivityContinuation continuation = (MainActivityContinuation) create((LaunchScope) obj, (ContinuationToken) obj1);
        CoroutineResult result = CoroutineResult.INSTANCE;
        continuation.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CommonUtils.throwOnFailure(obj);
        MainActivity mainActivity = activity;
        // The fragment is whatever createFragment holds when the body runs, not when the block was
        // created.
        mainActivity.addFragment(mainActivity.createFragment);
        return CoroutineResult.INSTANCE;
    }
}
