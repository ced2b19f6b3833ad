// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    /** Hands the event to the component's screen, where the user's blocks may handle it. */
    public static boolean dispatchEvent(AndroidNonvisibleComponent component, String eventName, Object... args) {
        return component.form.dispatchEvent(component, eventName, args);
    }
}
