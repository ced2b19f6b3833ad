// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

public @interface DesignerComponent {
    int version();

    String description() default "";

    boolean nonVisible() default false;

    ComponentCategory category();
}
