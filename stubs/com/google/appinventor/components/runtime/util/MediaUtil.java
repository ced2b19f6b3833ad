// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
package com.google.appinventor.components.runtime.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MediaUtil {
    private MediaUtil() {
    }

    /** The named image: from the companion's asset folder under a ReplForm, else from the app's assets. */
    public static BitmapDrawable getBitmapDrawable(Form form, String name) throws IOException {
        try (InputStream in = form instanceof ReplForm
                ? new FileInputStream(form.getAssetPath(name)) : form.getAssets().open(name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + name);
            }
            return new BitmapDrawable(form.getResources(), bitmap);
        }
    }
}
