/*
 * Suspend lambda that saves each image path, in list order, through
 * MainActivity.saveImageToGallery. create makes a fresh copy bound to a scope. invoke builds that
 * copy and calls invokeSuspend directly with Unit, so the whole loop runs on invoke's calling
 * thread without suspending.
 */
package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class SaveImagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create, so it stays null in an instance made directly by the constructor.
     */
    public Object scope;
    public final MainActivity activity;
    public final List<String> images;

    public SaveImagesCoroutine(List<String> images, MainActivity activity, Continuation continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, continuation);
        this.activity = activity;
        this.images = images;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        SaveImagesCoroutine saveImagesCoroutine = new SaveImagesCoroutine(this.images, this.activity, continuation);
        saveImagesCoroutine.scope = scope;
        return saveImagesCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        SaveImagesCoroutine saveImagesCoroutine = (SaveImagesCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        // The value returned by invokeSuspend is discarded, and invoke always returns Unit.
        saveImagesCoroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if result is a failed Result; the Unit passed by invoke goes through.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        for (String imagePath : this.images) {
            // An exception from one save ends the loop, so later paths in the list are not saved.
            this.activity.saveImageToGallery(imagePath);
        }
        return Unit.INSTANCE;
    }
}
