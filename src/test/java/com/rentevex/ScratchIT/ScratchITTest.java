/*
 * Exercises ScratchIT on a companion Screen. Each test starts from a 600x300 image, uploaded as
 * card.png, that is EDGE-coloured with a MIDDLE band over columns 100 to 500, and from a 300x200
 * arrangement. Cards are read back as the arrangement's children in creation order. drawn renders
 * a view into a bitmap so that pixels can be checked as they are shown. The tests cover cropping,
 * scratch events and the minimum, Reveal and ReMask, visibility, locking, unknown IDs, size lookup
 * and byte comparison.
 */
package com.rentevex.ScratchIT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.appinventor.components.runtime.HVArrangement;
import com.rentevex.Screen;
import com.rentevex.ScratchIT.utils.BitmapUtils;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchITTest {
    // A black middle: its zero colour bytes are opaque, and only erased pixels count as scratched.
    static final int MIDDLE = Color.BLACK;
    static final int EDGE = Color.rgb(60, 60, 200);

    Screen screen;
    ScratchIT scratchIT;
    HVArrangement arrangement;

    @Before
    public void setUp() throws IOException {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        // A 600x300 image whose outer 100 columns on each side are cropped away on a 300x200 card.
        Bitmap image = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(EDGE);
        Canvas canvas = new Canvas(image);
        canvas.clipRect(100, 0, 500, 300);
        canvas.drawColor(MIDDLE);
        screen.upload("card.png", image);
        scratchIT = new ScratchIT(screen);
        arrangement = screen.arrangement(300, 200);
    }

    View card(int index) {
        return ((ViewGroup) arrangement.getView()).getChildAt(index);
    }

    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void createCoversTheArrangementWithTheCentreCroppedImage() {
        scratchIT.Create(arrangement, 1, "card.png");
        shadowOf(Looper.getMainLooper()).idle();
        View card = card(0);
        assertEquals(300, card.getWidth());
        assertEquals(200, card.getHeight());
        // Column 2, near the card's left edge, is expected to show MIDDLE, so no EDGE colour
        // appears there.
        assertEquals(MIDDLE, drawn(card).getPixel(2, 100));
    }

    @Test
    public void scratchingReportsPercentAndRevealsPastTheMinimum() {
        scratchIT.Create(arrangement, 1, "card.png");
        scratchIT.SetMinimumPercent(5);
        // Card 1 is created before SetMinimumPercent(5) and card 2 after it; the same kind of drag
        // is expected to reveal card 2 but not card 1.
        scratchIT.Create(arrangement, 2, "card.png");
        shadowOf(Looper.getMainLooper()).idle();
        Screen.drag(card(0));
        assertEquals(1, screen.events.size());
        String changed = screen.events.get(0);
        // Takes the last number in the event text, for example 12 from ScratchIT.RevealChanged[1,
        // 12].
        int percent = Integer.parseInt(changed.replaceAll(".*, (\\d+)]", "$1"));
        assertTrue(changed, changed.startsWith("ScratchIT.RevealChanged[1, ") && percent > 0 && percent < 100);
        // Screen.drag runs along y = 200/2 = 100 from x = 5 to x = 295, so pixel (150, 100) lies
        // on the stroke and must be fully transparent.
        assertEquals(0, Color.alpha(drawn(card(0)).getPixel(150, 100)));
        assertFalse(scratchIT.isRevealed(1));

        Screen.drag(card(1));
        // Events so far are card 1's RevealChanged, card 2's RevealChanged, and then Revealed for
        // card 2 at index 2.
        assertEquals("ScratchIT.Revealed[2]", screen.events.get(2));
        assertTrue(scratchIT.isRevealed(2));
    }

    @Test
    public void revealAndReMask() {
        scratchIT.Create(arrangement, 1, "card.png");
        scratchIT.Reveal(1);
        // Reveal reports 100 percent first and then Revealed, with no touch involved.
        assertEquals(List.of("ScratchIT.RevealChanged[1, 100]", "ScratchIT.Revealed[1]"), screen.events);
        assertTrue(scratchIT.isRevealed(1));
        scratchIT.ReMask(1);
        assertFalse(scratchIT.isRevealed(1));
        shadowOf(Looper.getMainLooper()).idle();
        // After ReMask the erased middle is covered again.
        assertEquals(MIDDLE, drawn(card(0)).getPixel(150, 100));
    }

    @Test
    public void visibility() {
        scratchIT.Create(arrangement, 1, "card.png");
        scratchIT.SetVisibility(1, false);
        assertFalse(scratchIT.GetVisibility(1));
        scratchIT.SetVisibility(1, true);
        assertTrue(scratchIT.GetVisibility(1));
    }

    @Test
    public void lockStopsScratchingUntilUnlocked() {
        scratchIT.Create(arrangement, 1, "card.png");
        shadowOf(Looper.getMainLooper()).idle();
        scratchIT.ToogleLock(1, true);
        Screen.drag(card(0));
        // While the card is locked, a drag yields no event and leaves the pixel on its path
        // opaque.
        assertTrue(screen.events.isEmpty());
        assertEquals(MIDDLE, drawn(card(0)).getPixel(150, 100));
        scratchIT.ToogleLock(1, false);
        Screen.drag(card(0));
        assertEquals(1, screen.events.size());
    }

    @Test
    public void unknownIdIsIgnored() {
        scratchIT.Create(arrangement, 1, "card.png");
        // For an ID that no card has, each call does nothing: it throws no exception, sends no
        // event, and both getters return false.
        scratchIT.Reveal(7);
        scratchIT.SetVisibility(7, true);
        assertTrue(screen.events.isEmpty());
        assertFalse(scratchIT.isRevealed(7));
        assertFalse(scratchIT.GetVisibility(7));
    }

    @Test
    public void exactSizeFallsBackFromMeasureToLayoutToParent() {
        FrameLayout parent = new FrameLayout(screen);
        parent.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        View fixed = new View(screen);
        parent.addView(fixed, new FrameLayout.LayoutParams(40, 30));
        // A view with fixed layout params reports them, 40x30, even though the view itself was
        // never measured.
        assertEquals(40, scratchIT.getExactWidth(fixed));
        assertEquals(30, scratchIT.getExactHeight(fixed));
        View matching = new View(screen);
        parent.addView(matching, new FrameLayout.LayoutParams(-1, -1));
        // A match-parent view (-1) falls back to the parent's measured size of 120x80.
        assertEquals(120, scratchIT.getExactWidth(matching));
        assertEquals(80, scratchIT.getExactHeight(matching));
        assertEquals(300, scratchIT.getExactWidth(arrangement.getView()));
        assertEquals(200, scratchIT.getExactHeight(arrangement.getView()));
    }

    @Test
    public void compareEquivalanceCountsEqualBytes() {
        Bitmap a = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        a.eraseColor(Color.argb(255, 10, 20, 30));
        b.eraseColor(Color.argb(255, 10, 20, 30));
        b.setPixel(0, 0, Color.argb(255, 11, 20, 30));
        b.setPixel(1, 1, Color.argb(255, 11, 21, 31));
        // Each pixel has 4 bytes, 16 in all. Pixel (0,0) differs in one byte and pixel (1,1) in
        // three, so 12 of the 16 bytes are equal, giving 0.75. A null bitmap gives 0.
        assertEquals(0.75f, BitmapUtils.compareEquivalance(a, b), 0f);
        assertEquals(0f, BitmapUtils.compareEquivalance(a, null), 0f);
    }
}
