// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
    String description() default "";
}
