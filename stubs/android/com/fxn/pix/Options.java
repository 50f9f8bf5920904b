// Stand-in for the Pix image picker library's Options (com.fxn.pix), which no registry here serves:
// what Pix.start asks for. The request code the result comes back under, how many images may be
// picked, and the screen orientation of the picker. Front-facing only concerns a camera, which the
// stand-in does not open; picked images keep their quality (see ImageQuality).
package com.fxn.pix;

import android.content.pm.ActivityInfo;

import com.fxn.utility.ImageQuality;

public class Options {

    int requestCode;
    int count = 1;
    int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public Options setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    public Options setFrontfacing(boolean frontfacing) {
        return this;
    }

    public Options setImageQuality(ImageQuality imageQuality) {
        return this;
    }
}
