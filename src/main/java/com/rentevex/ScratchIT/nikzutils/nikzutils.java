/*
 * Helpers over an App Inventor container. isCompanion tells whether the screen is the companion's
 * ReplForm. GetUserID takes the user segment out of the package name. getBitmap loads a named
 * image through MediaUtil, which reads from the companion's asset folder or from the app's assets.
 */
package com.rentevex.ScratchIT.nikzutils;

import android.graphics.Bitmap;

import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.MediaUtil;

import java.io.IOException;

public class nikzutils {

    private final ComponentContainer container;

    public nikzutils(ComponentContainer container) {
        this.container = container;
    }

    public boolean isCompanion() {
        return container.$form() instanceof ReplForm;
    }

    /**
     * Builders name an app <prefix>.<user>.<AppName> (appinventor.ai_<user>.<AppName>): the user ID
     * is the segment before the app's name, without an ai_ prefix.
     */
    public String GetUserID() {
        String[] segments = container.$context().getPackageName().split("\\.");
        // For example, appinventor.ai_someone.MyApp gives someone, and a one-segment name gives an
        // empty string.
        String user = segments.length > 1 ? segments[segments.length - 2] : "";
        return user.startsWith("ai_") ? user.substring(3) : user;
    }

    public Bitmap getBitmap(String name) {
        try {
            return MediaUtil.getBitmapDrawable(container.$form(), name).getBitmap();
        } catch (IOException e) {
            // An image that cannot be read or decoded surfaces as an unchecked exception that
            // names it and keeps the IOException as cause.
            throw new IllegalArgumentException("Cannot load image " + name, e);
        }
    }
}
