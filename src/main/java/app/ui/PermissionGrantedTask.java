/*
 * Coroutine block with no suspension point: invoke builds a fresh copy tied to the given
 * continuation and runs its body straight away, and the body reads the pending path from the
 * shared UiState when it runs, not when the block is built.
 */
package app.ui;

import com.zalbezo.aiartgenerator.DetailActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine step run once the storage permission is granted: saves the image whose download
 * waited for it (UiState.pendingDownloadPath) to the gallery.
 */
public final class PermissionGrantedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailActivity activity;

    public PermissionGrantedTask(DetailActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PermissionGrantedTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PermissionGrantedTask task = (PermissionGrantedTask) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend always returns Unit here, so invoke returns Unit itself.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A path set after this task was built is still used, and a null path means no download
        // was waiting, so nothing is saved.
        String path = UiState.pendingDownloadPath;
        if (path != null) {
            this.activity.saveImageToGallery(path);
        }
        return Unit.INSTANCE;
    }
}
