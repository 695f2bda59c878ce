/*
 * Builds content URIs for files through FileProvider, using an authority made of the app's package
 * name plus a fixed suffix.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.net.Uri;

import com.syvinor.shake.internal.utils.FileProvider;

import java.io.File;

public abstract class ShakeFileProvider extends FileProvider {

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".com.syvinor.shake", file);
    }
}
