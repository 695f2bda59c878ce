/*
 * Opens the system share chooser for a file. The file is exposed through ShakeFileProvider as a
 * content URI, read access is granted to whichever app is picked, and the data is typed as plain
 * text.
 */
package com.syvinor.shake.internal

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.syvinor.shake.R
import java.io.File

internal object FileShareHelper {

    fun shareFile(context: Context, file: File) {
        // Only ActivityNotFoundException is caught; any other exception from getUriForFile or
        // startActivity reaches the caller.
        try {
            val uri = ShakeFileProvider.getUriForFile(context, file)

            val intent = Intent(Intent.ACTION_SEND)
            // Without this flag the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setDataAndType(uri, "text/plain")

            context.startActivity(
                Intent.createChooser(
                    intent,
                    context.getString(R.string.shake_sdk_activity_history_toolbar_share)
                )
            )
        } catch (e: ActivityNotFoundException) {
            // No activity available to share the file
        }
    }

}
