/*
 * Path helpers for external storage and the app's own directories, plus savaImage. savaImage
 * writes a bitmap as a JPEG into the external storage root and then asks the media scanner to
 * index the new file.
 */
package com.garnora.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.garnora.sdk.SdkManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 和SD卡操作相关类
 */
public class SdCardUtils {


    public static boolean isSdcardExists() {
        // True only in the MEDIA_MOUNTED state, so a read-only mount counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getStorageDirPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getDataBaseDir(Context context) {
        // getExternalFilesDir(null) returns null when shared storage is unavailable, and the
        // getAbsolutePath call then throws.
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * Builds the same path as getDBBaseDir: the external files dir followed by "/DB/".
     */
    public static String getFrescoImageBaseDir(Context context) {
        StringBuilder stringBuilder = new StringBuilder(getDataBaseDir(context));
        stringBuilder.append(File.separator).append("DB").append(File.separator);
        return stringBuilder.toString();
    }

    public static String getDBBaseDir(Context context) {
        StringBuilder stringBuilder = new StringBuilder(getDataBaseDir(context));
        stringBuilder.append(File.separator).append("DB").append(File.separator);
        return stringBuilder.toString();
    }

    /**
     * Uses internal storage from SdkManager's context, which needs no SD card.
     */
    public static String getApplicationDir() {
        String absolutePath = SdkManager.getContext().getFilesDir().getAbsolutePath();
        return absolutePath;
    }

    public static void savaImage(Bitmap bitmap,String fileName){

        // Removes spaces and colons, so "img 12:30.jpg" becomes "img1230.jpg".
        fileName = fileName.replaceAll(" ", "").replaceAll(":", "");
        // The image goes into the external storage root.
        String applicationDir = getStorageDirPath();
        File file = new File(applicationDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(applicationDir, fileName);
        try {
            // An existing file is not recreated here. FileOutputStream truncates it and overwrites
            // the content.
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(imageFile));
            try {
                // Always encodes as JPEG at quality 100, whatever extension fileName carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // Reached only after a successful write, because an IOException jumps to the catch and
            // skips the broadcast.
            sendBroadcast(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static void sendBroadcast(File file) {
        // This broadcast asks the media scanner to index the file so that media apps can see it.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        SdkManager.getContext().sendBroadcast(intent);
    }

}
