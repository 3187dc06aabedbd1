/*
 * Runs as a Kotlin coroutine body that walks AppState.pendingDownloads and passes each path, in
 * list order, to the activity's saveImageToGallery. invoke builds a fresh instance through create
 * and runs its body at once on the calling thread, so the whole batch is handled before invoke
 * returns Unit.
 */
package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public BatchCoroutine(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Goes through create() so the new instance keeps the same activity.
        BatchCoroutine coroutine = (BatchCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BatchCoroutine(activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result from an earlier step is rethrown here, before any path is handed to the
        // activity.
        ResultKt.throwOnFailure(result);
        //Save batch to gallery
        for (String path : (List<String>) AppState.pendingDownloads) {
            activity.saveImageToGallery(path);
        }
        return Unit.INSTANCE;
    }
}
