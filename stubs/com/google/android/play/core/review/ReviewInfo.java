// Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review): an opaque token.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
    ReviewInfo() {
    }
}
