/*
 * Wraps file operations on the app-private widget directory, reached through
 * Context.getFilePrivate, and opens raw resources as streams.
 */
package com.raltetia.core.utilities

import android.content.Context
import java.io.InputStream

class AssetUtil(private val context: Context) {
    fun deletePrivateFile(name: String) {
        context.getFilePrivate(name).delete()
    }

    fun isFileExists(name: String): Boolean {
        return context.getFilePrivate(name).exists()
    }

    fun resToInputStream(resourceId: Int): InputStream {
        return context.resources.openRawResource(resourceId)
    }

    /**
     * Copies the whole stream into the named private file with a 1 KB buffer, overwriting any
     * existing file; use closes both streams, and any exception returns false instead of
     * propagating.
     */
    fun saveFilePrivate(name: String, input: InputStream): Boolean {
        return try {
            context.getFilePrivate(name).let { file ->
                file.outputStream().use { fileOutputStream ->
                    input.use { it ->
                        it.copyTo(fileOutputStream, 1024)
                    }
                }
                true
            }
        } catch (e: Exception) {
            false
        }
    }
}
