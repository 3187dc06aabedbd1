package app.base;

import com.bumptech.glide.util.Util;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    // 0: new thread, 1: post to a handler, otherwise run on the calling thread
    public final int mode;

    public ThreadExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Mode 0 starts a fresh, unpooled thread for every task.
        switch (this.mode) {
            case 0:
                new Thread(runnable).start();
                break;
            case 1:
                Util.postOnUiThread(runnable);
                break;
            case 2:
                runnable.run();
                break;
            default:
                runnable.run();
                break;
        }
    }
}
