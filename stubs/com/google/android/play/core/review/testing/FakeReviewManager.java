// Stand-in for Play's review library, which is not served here: only what InAppReview uses.
// The manager for tries: it hands out a ReviewInfo, and a launch with one completes.
package com.google.android.play.core.review.testing;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;

public class FakeReviewManager implements ReviewManager {
    public FakeReviewManager(Context context) {
    }

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(true, new ReviewInfo());
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(reviewInfo != null, null);
    }
}
