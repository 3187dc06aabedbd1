/*
 * Runs the detail screen's image download as a Kotlin suspend lambda taking a scope and a
 * continuation. create builds a fresh instance bound to the same activity, and invoke runs its
 * body at once.
 */
package app.ui;

import com.zalbezo.aiartgenerator.DetailActivity;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine step that passes UiState.imagePath to DetailActivity.downloadImage, but only
 * when a file exists at that path.
 */
public final class DownloadImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailActivity activity;


    public DownloadImageCoroutine(final DetailActivity detailActivity, final Continuation continuation) {
        // The 2 is the lambda's arity, matching the scope and continuation that invoke receives.
        super(2, continuation);
        this.activity = detailActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DownloadImageCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body runs straight through in this call with Unit as its input, so the step never
        // suspends and invoke always returns Unit.
        DownloadImageCoroutine coroutine = (DownloadImageCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Rethrows when the value passed in is a failed Result; Unit passes through.
        ResultKt.throwOnFailure(result);
        // When no file exists at the path, the step returns without doing anything.
        if (new File(UiState.imagePath).exists()) {
            String sharedImagePath = UiState.imagePath;
            Intrinsics.checkNotNull(sharedImagePath);
            this.activity.downloadImage(sharedImagePath);
        }
        return Unit.INSTANCE;
    }
}
