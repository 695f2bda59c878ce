package app.reservation.notify

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import java.util.Scanner
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Authority is the package name plus ".fileProvider", e.g. "com.example.fileProvider"; it must
 * match the manifest provider entry.
 */
internal fun Context.getFileProviderAuthority(): String {
    return "${packageName}.fileProvider"
}

/**
 * Suspends until the fused provider reports the last known location; returns null without a
 * context or without either location permission, and rethrows provider failures.
 */
internal suspend fun awaitLastLocation(context: Context?): Location? = suspendCoroutine { cont ->
    if (context == null || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED)) {
        cont.resume(null)
        return@suspendCoroutine
    }
    val client = LocationServices.getFusedLocationProviderClient(context)
    client.lastLocation
        .addOnSuccessListener(SuccessListenerAdapter { cont.resume(it) })
        .addOnFailureListener {
            // A null failure is replaced so the continuation always resumes with a non-null
            // exception.
            cont.resumeWithException(it ?: IllegalStateException())
        }
}

/**
 * Reads a raw resource as text and prefixes it with a copyright sign.
 *
 * @param id The resource id of the raw resource
 * @return The contents of the resource preceded by the copyright sign
 */
internal fun Context.readLicenseText(id: Int): String {
    val inputStream = resources.openRawResource(id)
    try {
        // The "\A" delimiter makes one token of the whole stream; an empty resource gives just the
        // sign.
        val scanner = Scanner(inputStream).useDelimiter("\\A")
        return "\u00a9" + (if (scanner.hasNext()) scanner.next() else "")
    } finally {
        inputStream?.close()
    }
}
