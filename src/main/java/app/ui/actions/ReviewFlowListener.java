package app.ui.actions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.zalbezo.aiartgenerator.MainActivity;

/**
 * Completion of the in-app review request (ActionRunnable code 0): when a ReviewInfo came back the
 * review flow is launched over MainActivity; a failed request does nothing.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager manager;
    public final int kind;
    public final MainActivity activity;

    public ReviewFlowListener(ReviewManager manager, int kind, MainActivity activity) {
        this.manager = manager;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            this.manager.launchReviewFlow(this.activity, task.getResult());
        }
    }
}
