// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public interface ComponentContainer {
    Activity $context();

    Form $form();
}
