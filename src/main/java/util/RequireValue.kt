package util

/**
 * Returns [value], or throws IllegalStateException naming [name] when it is null.
 */
fun <T : Any> requireValue(value: T?, name: String): T = checkNotNull(value) { "$name is required" }
