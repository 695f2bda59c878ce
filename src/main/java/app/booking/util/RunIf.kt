package app.booking.util

/**
 * Runs [block] when this is true and returns this, so a check can trigger its update inline.
 */
inline fun Boolean.runIf(block: () -> Unit): Boolean {
    if (this) block()
    return this
}
