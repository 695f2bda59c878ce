package app.booking.util

object NullChecks {
    /**
     * Throws a [NullValueException] if the passed in value is null.
     */
    @JvmStatic
    fun requireAndroidResource(resource: Any?): Any = requireNonNull(resource, "Android resource should not be null")

    /**
     * Throws a [NullValueException] if the passed in value is null.
     */
    @JvmStatic
    fun requireUiElement(element: Any?): Any = requireNonNull(element, "UI element should not be null")

    /**
     * Throws a [NullValueException] if the passed in value is null.
     *
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> requireObject(`object`: T?, message: String?): T = requireNonNull(`object`, "Object should not be null: ${message.orEmpty()}") as T

    /**
     * Throws a [NullValueException] with [message] if the passed in value is null.
     */
    @JvmStatic
    fun requireNonNull(data: Any?, message: String): Any {
        return data ?: throw NullValueException(message)
    }
}
