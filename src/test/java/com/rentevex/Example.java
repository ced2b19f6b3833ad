/*
 * Runs a whole companion session under Robolectric. It uploads a 600x300 card image, lays out a
 * 300x200 and a 300x80 arrangement, and creates ScratchIT, SmoothMenuBar and InAppReview on the
 * Screen. It then drags across the card, clicks Search in the menu and asks for a review. Screen
 * prints every dispatched event, so the output interleaves these steps with the events they cause.
 */
package com.rentevex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.util.YailList;
import com.rentevex.InAppReview.InAppReview;
import com.rentevex.ScratchIT.ScratchIT;
import com.rentevex.SmoothMenuBar.SmoothMenuBar;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** App Inventor's part: a companion screen with the three extensions and a few blocks; it prints their events. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Bitmap image = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.rgb(200, 160, 40));
        screen.upload("card.png", image);
        HVArrangement cardArrangement = screen.arrangement(300, 200);
        HVArrangement menuArrangement = screen.arrangement(300, 80);

        ScratchIT scratchIT = new ScratchIT(screen);
        SmoothMenuBar menu = new SmoothMenuBar(screen);
        System.out.println("== InAppReview created");
        // The marker is printed before construction because InAppReview dispatches its Initialized
        // event from its constructor.
        InAppReview review = new InAppReview(screen);

        scratchIT.Create(cardArrangement, 1, "card.png");
        YailList options = new YailList(List.of("Home", "Search", "Profile"));
        menu.Create(menuArrangement, "#FFFFFF", "#3F51B5", options, new YailList(List.of("", "", "")), "Home", "", "", "#000000");
        // Idling runs the pending layout, so the card has the width and height that Screen.drag
        // reads.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== a finger drags across the scratch card");
        Screen.drag(((ViewGroup) cardArrangement.getView()).getChildAt(0));
        System.out.println("== Search is clicked");
        // Walks the menu's view tree as Create built it: the arrangement's first child, that
        // child's second child, and that child's second child, which is the Search cell.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) menuArrangement.getView()).getChildAt(0)).getChildAt(1);
        row.getChildAt(1).performClick();
        // Advances the main looper 400 ms so the work that the click posted runs before the review
        // is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        System.out.println("== AskReview");
        review.AskReview();
    }
}
