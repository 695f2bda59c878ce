package util

import android.net.Uri

/**
 * This phone number as a tel: URI, for the dialer.
 */
val String.telUri: Uri
    get() = Uri.parse("tel:$this")
