// Stand-in for App Inventor's runtime, which is not served here: only what the extensions use.
// The companion's screen: its assets are plain files in the companion's asset folder.
package com.google.appinventor.components.runtime;

import java.io.File;

public class ReplForm extends Form {
    @Override
    public String getAssetPath(String name) {
        return new File(new File(getFilesDir(), "assets"), name).getPath();
    }
}
