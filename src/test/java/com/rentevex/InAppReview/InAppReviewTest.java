/*
 * Checks InAppReview on two kinds of screen. On the companion Screen, initialization succeeds
 * during construction and AskReview reports Reviewed. On a packaged AppScreen, Initialized carries
 * false and AskReview adds no further event.
 */
package com.rentevex.InAppReview;

import static org.junit.Assert.assertEquals;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Form;
import com.rentevex.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppReviewTest {

    /** A packaged app's screen, outside the companion: it keeps the names of the events it gets. */
    public static class AppScreen extends Form {
        final List<String> events = new ArrayList<>();

        @Override
        public boolean dispatchEvent(AndroidNonvisibleComponent component, String eventName, Object[] args) {
            // Unlike Screen, no component class name is prefixed, so events read as
            // Initialized[false].
            events.add(eventName + Arrays.toString(args));
            return true;
        }
    }

    @Test
    public void companionInitializesAndReviews() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        InAppReview review = new InAppReview(screen);
        // Initialized arrives inside the constructor, before any method is called.
        assertEquals(List.of("InAppReview.Initialized[true]"), screen.events);
        review.AskReview();
        assertEquals("InAppReview.Reviewed[]", screen.events.get(1));
    }

    @Test
    public void withoutPlayStoreItFailsAndNeverReviews() {
        AppScreen screen = Robolectric.buildActivity(AppScreen.class).setup().get();
        InAppReview review = new InAppReview(screen);
        review.AskReview();
        assertEquals(List.of("Initialized[false]"), screen.events);
    }
}
