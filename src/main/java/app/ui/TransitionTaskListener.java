/*
 * Glide listener for DetailActivity's postponed enter transition. The transition is started
 * whether the image loads or fails, and only a successful load also starts the BackgroundLoadTask.
 * mode is stored, but both branches run the same code.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.zalbezo.aiartgenerator.DetailActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class TransitionTaskListener implements RequestListener<Drawable> {
    public final int mode;
    public final DetailActivity activity;
    /**
     * An AsyncTask can run only once, so a second execute on this task throws
     * IllegalStateException.
     */
    public final BackgroundLoadTask task;

    public  TransitionTaskListener( DetailActivity activity, BackgroundLoadTask task, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0: {
                startTransitionAndTask();
                return false;
            }
            default: {
                startTransitionAndTask();
                return false;
            }
        }
    }

    public final boolean startTransitionAndTask() {
        switch (this.mode) {
            case 0: {
                this.activity.startPostponedEnterTransition();
                // The task starts only after the transition has been resumed, and it is given no
                // arguments.
                this.task.execute(new Void[0]);
                return false;
            }
            default: {

                this.activity.startPostponedEnterTransition();
                this.task.execute(new Void[0]);
                return false;
            }
        }
    }


    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        switch (this.mode) {
            case 0: {
                // A failed image still resumes the transition so the screen is not left postponed,
                // but the task is not started.
                this.activity.startPostponedEnterTransition();
                return false;
            }
            default: {
                this.activity.startPostponedEnterTransition();
                return false;
            }
        }
    }

}
