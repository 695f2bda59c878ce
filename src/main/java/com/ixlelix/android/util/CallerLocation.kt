/*
 * Finds the first frame on the current thread's stack whose file name ends with the given name and
 * returns it as "file : line"; returns null when no frame matches.
 */
package com.ixlelix.android.util

object CallerLocation {

    @JvmStatic
    fun describeCallerLocation(fileName: String): String? {
        val eles = Thread.currentThread().stackTrace

        val frameIndex = eles.indexOfFirst {
                        (it.fileName?.isNotBlank() ?: false)
                        && it.fileName.endsWith(fileName)
        }

        return Thread.currentThread().stackTrace.getOrNull(frameIndex)?.run {
            "${this.fileName} : $lineNumber"
        }
    }
}
