/*
 * Adds Play in-app review to an App Inventor app as a nonvisible component. The constructor picks
 * a review manager, using a fake one in the companion, and at once asks it for review info in the
 * background. The result is stored in reviewInfo, and the Initialized event reports whether the
 * request succeeded. AskReview can only launch the review flow after that request has succeeded,
 * so blocks should wait for Initialized(true) before calling it. Reviewed fires when the launched
 * flow completes successfully.
 */
package com.rentevex.InAppReview;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;

@DesignerComponent(version = 1,
        description = "GET DENSITY",
        nonVisible = true,
        category = ComponentCategory.EXTENSION)
@UsesPermissions(
  permissionNames = "android.permission.FOREGROUND_SERVICE")
@SimpleObject(external = true)
@UsesLibraries(libraries = "review.jar")
public final class InAppReview extends AndroidNonvisibleComponent {
    /**
     * Stays null until requestReviewFlow completes successfully; until then AskReview does nothing.
     */
    private ReviewInfo reviewInfo = null;

    /**
     * Set once in the constructor and reused by AskReview.
     */
    private Context myContext;
    private Activity myActivity;
    private ReviewManager manager;
    public InAppReview(ComponentContainer container) {
        super(container.$form());
        myContext = container.$context();
        // The container's context is an Activity, so the same object is kept both as the context
        // and as the Activity that launchReviewFlow needs.
        myActivity = container.$context();
        // The companion cannot use the real Play review flow
        if (container.$form() instanceof ReplForm) {
            manager = new FakeReviewManager(myContext);
        }  else {
            manager = ReviewManagerFactory.create(myContext);
        }
        // The request is made once, when the component is built, and no later call repeats it; its
        // result arrives later through the listener.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                // On failure reviewInfo stays null, so every later AskReview call returns without
                // doing anything.
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                    Initialized(true);
                } else {
                    Initialized(false);
                }
            }
        });
    }

    @SimpleFunction
    public void AskReview() {
        // Covers both the case where the request is still pending and the case where it failed.
        if (reviewInfo == null) {
            return;
        }
        // Launches the flow from the stored Activity using the ReviewInfo from the constructor's
        // request.
        Task<Void> flow = manager.launchReviewFlow(myActivity, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // A failed flow raises no event.
                if (task.isSuccessful()) {
                    Reviewed();
                }
            }
        });
    }

    @SimpleEvent
    public void Initialized(boolean result) {
        // The event name string must match the method name for the blocks event to fire.
        EventDispatcher.dispatchEvent(this, "Initialized" , result);
    }

    @SimpleEvent
    public void Reviewed() {
        EventDispatcher.dispatchEvent(this, "Reviewed");
    }
}
