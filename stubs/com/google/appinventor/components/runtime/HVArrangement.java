// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
// Its view is a FrameLayout, so what an extension adds to it lies over the arrangement's content.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.FrameLayout;

public class HVArrangement {
    private final FrameLayout view;

    public HVArrangement(ComponentContainer container) {
        view = new FrameLayout(container.$context());
    }

    public View getView() {
        return view;
    }
}
