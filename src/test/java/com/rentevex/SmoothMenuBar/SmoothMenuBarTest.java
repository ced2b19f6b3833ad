/*
 * Checks SmoothMenuBar in a 300x100 arrangement on a companion Screen, with a 20x20 icon.png
 * uploaded. Three options split the width into 100-pixel cells, so option i starts at x = 100*i.
 * The tests expect the selection card's translationX to be the cell's left edge plus half the
 * space the card leaves free in the cell. create builds a menu with Home active and then settles.
 * settle advances the main looper, asks for a new layout and idles again, so that sizes reflect
 * the work the menu posted.
 */
package com.rentevex.SmoothMenuBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.util.YailList;
import com.rentevex.Screen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmoothMenuBarTest {
    static final YailList OPTIONS = new YailList(List.of("Home", "Search", "Profile"));

    Screen screen;
    SmoothMenuBar menu;
    HVArrangement arrangement;

    @Before
    public void setUp() throws IOException {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        Bitmap icon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.rgb(255, 160, 0));
        screen.upload("icon.png", icon);
        menu = new SmoothMenuBar(screen);
        arrangement = screen.arrangement(300, 100);
    }

    void create(String iconFont, String... icons) {
        menu.Create(arrangement, "#FFFFFF", "#3F51B5", OPTIONS, new YailList(List.of(icons)), "Home",
                iconFont, "", "#000000");
        settle(0);
    }

    void settle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        arrangement.getView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewGroup icon(int option) {
        ViewGroup textLabel = (ViewGroup) ((ViewGroup) menu.ClickingViewList.get(option)).getChildAt(0);
        return (ViewGroup) textLabel.getChildAt(0);
    }

    @Test
    public void createShowsOneCellPerOptionAndOnlyTheActiveLabel() {
        create("", "icon.png", "icon.png", "icon.png");
        // A second Create on the same arrangement is expected to replace the first menu rather
        // than add another one: one child, three cells.
        menu.Create(arrangement, "#000000", "#000000", OPTIONS, OPTIONS, "Search", "", "", "#000000");
        assertEquals(1, ((ViewGroup) arrangement.getView()).getChildCount());
        assertEquals(3, menu.ClickingViewList.size());
        // Cell 2 starts at 2 x 100 = 200.
        assertEquals(200, menu.ClickingViewList.get(2).getX(), 0f);
        assertNotEquals(0, menu.myLabelList.get(0).getWidth());
        assertEquals(0, menu.myLabelList.get(1).getWidth());
        assertEquals(0, menu.myLabelList.get(2).getWidth());
        assertNotNull(icon(0).getChildAt(0).getBackground());
    }

    @Test
    public void glyphIconsUseTheIconFontFromTheAssetFolder() throws IOException {
        // This test needs that font file on the machine that runs it; the file is copied into the
        // companion's asset folder as icons.ttf.
        Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), screen.asset("icons.ttf").toPath());
        create("icons.ttf", "\u2302", "\u2315", "\u263A");
        TextView glyph = (TextView) icon(2).getChildAt(0);
        assertEquals("\u263A", glyph.getText().toString());
        assertNotEquals(Typeface.DEFAULT, glyph.getTypeface());
    }

    @Test
    public void clickMovesTheCardAndLabelToTheOption() {
        create("", "icon.png", "icon.png", "icon.png");
        menu.ClickingViewList.get(0).performClick();
        // Clicking the option that is already active dispatches nothing.
        assertEquals(List.of(), screen.events);
        menu.ClickingViewList.get(2).performClick();
        assertEquals(List.of("SmoothMenuBar.OptionClicked[Profile]"), screen.events);
        settle(400);
        // The 400 ms let the card finish moving to option 2, at 2 x 100 = 200.
        assertEquals(200, menu.cardLayout.getTranslationX(), 0f);
        assertEquals(0, menu.myLabelList.get(0).getWidth());
        assertNotEquals(0, menu.myLabelList.get(2).getWidth());
    }

    @Test
    public void fourOptionsKeepEachLabelInsideItsCell() {
        YailList four = new YailList(List.of("Home", "Search", "Profile", "More"));
        menu.Create(arrangement, "#FFFFFF", "#3F51B5", four, four, "Home", "", "", "#000000");
        settle(0);
        View textLabel = ((ViewGroup) menu.ClickingViewList.get(3)).getChildAt(0);
        // Four options give 300 / 4 = 75-pixel cells, and each label must stay within 0 to 75.
        assertTrue(textLabel.getLeft() >= 0 && textLabel.getRight() <= 75);
    }

    @Test
    public void activeOptionNotInTheListStillLetsAnOptionBeClicked() {
        // None matches no option, yet resizing the card and clicking options must still work.
        menu.Create(arrangement, "#FFFFFF", "#3F51B5", OPTIONS, OPTIONS, "None", "", "", "#000000");
        settle(0);
        menu.SetCardLayout(50, 60, 8);
        // A 60-wide card centred in cell 0 sits at (100 - 60) / 2 = 20.
        assertEquals(20, menu.cardLayout.getTranslationX(), 0f);
        settle(0);
        menu.ClickingViewList.get(1).performClick();
        assertEquals(List.of("SmoothMenuBar.OptionClicked[Search]"), screen.events);
        settle(400);
        // After Search is clicked, the card sits at 100 + 20 = 120.
        assertEquals(120, menu.cardLayout.getTranslationX(), 0f);
    }

    @Test
    public void longClickFiresOnLongClicked() {
        create("", "icon.png", "icon.png", "icon.png");
        menu.ClickingViewList.get(1).performLongClick();
        assertEquals(List.of("SmoothMenuBar.OnLongClicked[Search]"), screen.events);
    }

    @Test
    public void setCardLayoutResizesWithinACellAndCentres() {
        create("", "icon.png", "icon.png", "icon.png");
        menu.ClickingViewList.get(1).performClick();
        settle(400);
        menu.SetCardLayout(50, 60, 8);
        settle(0);
        // The first argument sets the height and the second the width: 50 tall and 60 wide.
        assertEquals(60, menu.cardLayout.getWidth());
        assertEquals(50, menu.cardLayout.getHeight());
        assertEquals(120, menu.cardLayout.getTranslationX(), 0f);
        menu.SetCardLayout(500, 500, 8);
        settle(0);
        // A 500x500 request is capped at the 100x100 cell, which leaves no margin, so the card
        // sits at the cell's left edge, 100.
        assertEquals(100, menu.cardLayout.getWidth());
        assertEquals(100, menu.cardLayout.getHeight());
        assertEquals(100, menu.cardLayout.getTranslationX(), 0f);
    }
}
