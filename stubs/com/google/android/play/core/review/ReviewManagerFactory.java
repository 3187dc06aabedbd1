// Stand-in for com.google.android.play.core.review.ReviewManagerFactory (Play In-App Review): no Play
// Store; the review flow completes successfully at once and nothing is shown (listeners run on the
// main looper). launchedFlows() counts the flows launched (stand-in only).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManagerFactory {
    private static int launchedFlows;

    private ReviewManagerFactory() {
    }

    /** How many review flows were launched so far (stand-in only). */
    public static synchronized int launchedFlows() {
        return launchedFlows;
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(new ReviewInfo() {
                });
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                synchronized (ReviewManagerFactory.class) {
                    launchedFlows++;
                }
                return Tasks.<Void>forResult(null);
            }
        };
    }
}
