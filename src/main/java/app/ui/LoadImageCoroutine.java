package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that runs MainActivity.loadImage(url) (LoadImage.kt) for one image URL.
 * BackgroundLoadTask launches it on the main dispatcher once the fallback answered with a URL.
 */
public final class LoadImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String url;
    // 0 before loadImage was called, 1 once it was called (it may have suspended).
    private int label;

    public LoadImageCoroutine(MainActivity activity, String url, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadImageCoroutine(this.activity, this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadImageCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Object loaded = LoadImageKt.loadImage(this.activity, this.url, this);
            if (loaded == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return loaded;
            }
        }
        return Unit.INSTANCE;
    }
}
