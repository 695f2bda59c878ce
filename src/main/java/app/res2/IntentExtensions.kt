package app.res2

import android.content.Intent

// Long.MIN_VALUE serves as the marker for a missing extra.
fun Intent.getLongExtraOrNull(key: String): Long? {
    // A real extra holding Long.MIN_VALUE is also reported as null.
    val value = getLongExtra(key, Long.MIN_VALUE)
    return if (value != Long.MIN_VALUE) value else null
}
