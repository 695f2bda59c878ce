package app.booking.util

/**
 * The base exception used in safe null check methods
 * @param message the detail message that should be saved for later retrieval by the [getMessage]
 * method.
 *
 * @see java.lang.RuntimeException
 */
abstract class NullCheckException(message: String) : RuntimeException(message)
