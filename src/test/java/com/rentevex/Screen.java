package com.rentevex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.HVArrangement;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.File;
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
}
