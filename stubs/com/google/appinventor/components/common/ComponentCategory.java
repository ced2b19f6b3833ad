// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
