/*
 * Subclasses FileProvider unchanged, giving the update package its own provider class.
 */
package com.garnora.sdk.update;

import android.support.v4.content.FileProvider;

public class VersionFileProvider extends FileProvider {

}
