// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
package com.google.appinventor.components.runtime;

public abstract class AndroidNonvisibleComponent {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }
}
