package com.garnora.android.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a picture as a Base64 string for JSON uploads (driving licence and ID card photos).
 */
public class Base64Transformer {

    /**
     * A non-empty path is decoded and used in place of bmp. format "png" or "webp" picks that
     * encoding; anything else, null included, gives JPEG at quality 100. Returns the Base64 text
     * without line breaks, or null when there is no picture.
     */
    public static String imgToBase64(String path, Bitmap bmp, String format) {
        if (!TextUtils.isEmpty(path)) {
            bmp = BitmapFactory.decodeFile(path);
        }
        if (bmp == null) {
            return null;
        }
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if ("png".equalsIgnoreCase(format)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if ("webp".equalsIgnoreCase(format)) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(compressFormat, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
