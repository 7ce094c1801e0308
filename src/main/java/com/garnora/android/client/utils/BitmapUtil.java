/*
 * Declares a class with no fields or methods.
 */
package com.garnora.android.client.utils;

public class BitmapUtil {
}
