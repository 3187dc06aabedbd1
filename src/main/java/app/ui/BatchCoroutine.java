package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;

import java.util.List;

public final class BatchCoroutine extends w9.h_2 implements ba.p_2 {
    public final MainActivity activity;

    public BatchCoroutine(MainActivity activity, u9.e_2 continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object e(Object coroutineScope, Object continuation) {
        // Goes through a() so the new instance keeps the same activity.
        BatchCoroutine coroutine = (BatchCoroutine) a(coroutineScope, (u9.e_2) continuation);
        r9.h_2 unit = r9.h_2.a;
        coroutine.g(unit);
        return unit;
    }

    @Override
    public final u9.e_2 a(Object obj, u9.e_2 continuation) {
        return new BatchCoroutine(activity, continuation);
    }

    @Override
    public final Object g(Object obj) {
        e5.h_2.t(obj);
        //Save batch to gallery
        for (String path : (List<String>) AppState.pendingPaths) {
            activity.saveImageToGallery(path);
        }
        return r9.h_2.a;
    }
}
