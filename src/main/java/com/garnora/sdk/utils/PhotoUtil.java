package com.garnora.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Photo helpers.
 */
public class PhotoUtil {

    /**
     * Opens the system crop screen on the image. The cropped picture comes back to
     * onActivityResult(requestCode) as a Bitmap under the "data" extra.
     */
    public static void cropPhoto(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // A content:// uri (FileProvider) must be readable by the crop app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }
}
