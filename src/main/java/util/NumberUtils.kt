package util

/**
 * Small number helpers shared by the currency formatting and the audience match types.
 */
object NumberUtils {

    /**
     * Returns [value], raised to [minimum] when it is lower.
     */
    @JvmStatic
    fun atLeast(value: Double, minimum: Double): Double = if (value < minimum) minimum else value

    /**
     * Whether [value] is a number, so that it can be used as one.
     */
    @JvmStatic
    fun isNumber(value: Any?): Boolean = value is Number
}
