package app.ui;

import com.zalbezo.aiartgenerator.DetailActivity;

import java.io.File;

/**
 * Coroutine step that passes the compressed image file's absolute path to
 * DetailActivity.downloadImage.
 */
public final class ImageSaveCoroutine extends w9.h_2 implements ba.p_2 {
    public final DetailActivity activity;
    public final File compressedImageFile;


    public ImageSaveCoroutine(final DetailActivity activity, final File file, final u9.e_2 continuation) {
        super(continuation);
        this.activity = activity;
        this.compressedImageFile = file;
    }

    @Override
    public final u9.e_2 a(final Object value, final u9.e_2 continuation) {
        // Every continuation gets a new instance that carries the same activity and file.
        return new ImageSaveCoroutine(this.activity, this.compressedImageFile, continuation);
    }

    @Override
    public final Object e(final Object scope, final Object continuation) {
        ImageSaveCoroutine imageSaveCoroutine = (ImageSaveCoroutine) a((ka.p_2) scope, (u9.e_2) continuation);
        r9.h_2 unit = r9.h_2.a;
        imageSaveCoroutine.g(unit);
        return unit;
    }

    @Override
    public final Object g(final Object result) {
        e5.h_2.t(result);
        String absolutePath = this.compressedImageFile.getAbsolutePath();
        p7.x_2.g("compressedImageFile.absolutePath", absolutePath);
        // The absolute path is used so the result does not depend on the working directory.
        this.activity.downloadImage(absolutePath);
        return r9.h_2.a;
    }
}
