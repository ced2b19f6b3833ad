package com.rentevex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A companion screen: it holds arrangements and prints each event with its arguments, as blocks would. */
public class Screen extends ReplForm {
    public final List<String> events = new ArrayList<>();
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
    }

    @Override
    public boolean dispatchEvent(AndroidNonvisibleComponent component, String eventName, Object[] args) {
        String event = component.getClass().getSimpleName() + "." + eventName + Arrays.toString(args);
        System.out.println(event);
        events.add(event);
        return true;
    }

    /** An arrangement of fixed size in pixels, laid out on this screen. */
    public HVArrangement arrangement(int width, int height) {
        HVArrangement arrangement = new HVArrangement(this);
        content.addView(arrangement.getView(), new LinearLayout.LayoutParams(width, height));
        shadowOf(Looper.getMainLooper()).idle();
        return arrangement;
    }

    /** The file of an asset in the companion's asset folder, where the designer's upload puts it. */
    public File asset(String name) {
        File file = new File(getAssetPath(name));
        file.getParentFile().mkdirs();
        return file;
    }

    /** Uploads an image to the companion's asset folder, as a PNG file. */
    public void upload(String name, Bitmap image) throws IOException {
        try (FileOutputStream out = new FileOutputStream(asset(name))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A finger dragged across the middle of the view, from left to right. */
    public static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, view.getWidth() - 5, y, 0));
    }
}
