package app.booking.util

/**
 * Exception thrown when the passed in value is null.
 */
class NullValueException(message: String) : NullCheckException(message)
