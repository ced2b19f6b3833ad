// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
// An app's screen is a subclass of Form; its dispatchEvent is where the user's blocks handle events.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class Form extends Activity implements ComponentContainer {
    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    public float deviceDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public String getAssetPath(String name) {
        return "file:///android_asset/" + name;
    }

    /** Returns whether a block handled the event; a screen without blocks handles none. */
    public boolean dispatchEvent(AndroidNonvisibleComponent component, String eventName, Object[] args) {
        return false;
    }
}
