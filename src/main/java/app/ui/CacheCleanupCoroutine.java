package app.ui;

import com.zalbezo.aiartgenerator.DetailActivity;

import java.io.File;

/**
 * Coroutine step that passes ShareState.sharedImagePath to DetailActivity.downloadImage, but only
 * when a file exists at that path.
 */
public final class CacheCleanupCoroutine extends w9.h_2 implements ba.p_2 {
    public final DetailActivity activity;


    public CacheCleanupCoroutine(final DetailActivity detailActivity, final u9.e_2 continuation) {
        super(continuation);
        this.activity = detailActivity;
    }

    @Override
    public final u9.e_2 a(Object value, u9.e_2 continuation) {
        return new CacheCleanupCoroutine(this.activity, continuation);
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        CacheCleanupCoroutine coroutine = (CacheCleanupCoroutine) a((ka.p_2) scope, (u9.e_2) continuation);
        r9.h_2 unit = r9.h_2.a;
        coroutine.g(unit);
        return unit;
    }

    @Override
    public final Object g(final Object result) {
        e5.h_2.t(result);
        // When no file exists at the path, the step returns without doing anything.
        if (new File(ShareState.sharedImagePath).exists()) {
            String sharedImagePath = ShareState.sharedImagePath;
            p7.x_2.e(sharedImagePath);
            this.activity.downloadImage(sharedImagePath);
        }
        return r9.h_2.a;
    }
}
