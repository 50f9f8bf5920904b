// Stand-in for the Pix image picker library's Pix (com.fxn.pix), which no registry here serves.
// start() asks the system for images: it opens PickerActivity for result under the options'
// request code, and the picked images come back to the caller's onActivityResult as file paths in
// the String ArrayList extra IMAGE_RESULTS. Without the storage read permission it asks for it
// instead, under request code 9921, and the caller starts again once it is granted.
package com.fxn.pix;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Pix {

    public static final String IMAGE_RESULTS = "image_results";

    static final int PERMISSION_REQUEST_CODE = 9921;

    public static void start(Activity context, Options options) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            return;
        }
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_COUNT, options.count);
        intent.putExtra(PickerActivity.EXTRA_ORIENTATION, options.screenOrientation);
        context.startActivityForResult(intent, options.requestCode);
    }
}
