// Stand-in for the Pix image picker library's ImageQuality (com.fxn.utility), which no registry
// here serves: the quality asked of picked images. The stand-in hands back each picked image's
// bytes unchanged, which is the high quality the callers ask for.
package com.fxn.utility;

public enum ImageQuality {
    HIGH
}
