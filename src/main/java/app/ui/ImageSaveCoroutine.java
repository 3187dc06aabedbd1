/*
 * Coroutine body that passes the absolute path of a compressed image file to
 * DetailActivity.downloadImage. It keeps the activity and file given at construction. create
 * copies both into a new instance bound to the given continuation, and invoke builds such an
 * instance and runs its body straight away.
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

public final class ImageSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DetailActivity activity;
    public final File compressedImageFile;


    public ImageSaveCoroutine(final DetailActivity activity, final File file, final Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke takes.
        super(2, continuation);
        this.activity = activity;
        this.compressedImageFile = file;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        return new ImageSaveCoroutine(this.activity, this.compressedImageFile, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // invokeSuspend never suspends, so invoke runs it to completion and always returns Unit,
        // ignoring its return value.
        ImageSaveCoroutine imageSaveCoroutine = (ImageSaveCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        imageSaveCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Rethrows when the incoming result is a failure, so downloadImage is not called in that
        // case.
        ResultKt.throwOnFailure(result);
        String absolutePath = this.compressedImageFile.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "compressedImageFile.absolutePath");
        this.activity.downloadImage(absolutePath);
        return Unit.INSTANCE;
    }
}
