/*
 * Coroutine block that saves one image path fixed when it is built. create copies the activity and
 * path into a new instance for each continuation, and invoke runs the body straight through,
 * because saveImageToGallery is called as a plain method and nothing suspends.
 */
package app.ui;

import com.zalbezo.aiartgenerator.DetailActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine step of DetailActivity.downloadImage: saves the image at path to the gallery.
 */
public final class SaveToGalleryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailActivity activity;
    public final String path;

    public SaveToGalleryCoroutine(DetailActivity activity, String path, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored, and only the captured activity and path carry over.
        return new SaveToGalleryCoroutine(this.activity, this.path, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveToGalleryCoroutine task = (SaveToGalleryCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, it is rethrown here before anything is
        // saved.
        ResultKt.throwOnFailure(result);
        // A null path (the extra was missing) saves nothing.
        if (this.path != null) {
            this.activity.saveImageToGallery(this.path);
        }
        return Unit.INSTANCE;
    }
}
