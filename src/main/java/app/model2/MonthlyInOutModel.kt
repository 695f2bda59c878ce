/*
 * Describes monthly in-and-out rules: whether in/out is allowed, its fee, and a limit with its
 * type.
 */
package app.model2

data class MonthlyInOutModel(
    val inOutAllowed: InOutAllowed,
    val inOutFee: Int,
    val inOutLimitType: String,
    val inOutLimit: Int,
) {
    enum class InOutAllowed(val value: String) {
        YES_FEE("yes_fee"),
        YES_LIMITED("yes_limited"),
        YES_LIMITED_FEE("yes_limited_fee"),
        /**
         * The value here is "no", not the entry's name, so matching must use value.
         */
        NOT_ALLOWED("no"),
        UNKNOWN("unknown"),
    }
}
