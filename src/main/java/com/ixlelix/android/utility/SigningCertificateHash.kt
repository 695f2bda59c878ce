/*
 * Returns the app's first signing certificate in its history as a lowercase hex SHA digest, or an
 * empty string when no signing info or history is available.
 */
package com.ixlelix.android.utility

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

fun Context.getSigningCertificateHash(): String {
    @Suppress("DEPRECATION")
    val hash = packageManager.getPackageInfo(
        packageName,
        PackageManager.GET_SIGNING_CERTIFICATES
    ).signingInfo?.signingCertificateHistory?.firstOrNull()?.let {
        // The standard name "SHA" selects SHA-1, a 20-byte digest.
        val md = MessageDigest.getInstance("SHA")
        md.update(it.toByteArray())
        val digest: ByteArray = md.digest()
        val result = StringBuilder()
        for (b in digest) {
            // Signed bytes print as two hex digits, so -1 gives "ff".
            result.append(String.format("%02x", b))
        }
        result.toString()
    } ?: ""
    return hash
}
