/*
 * Groups optional ad attributes, all kept as nullable strings, such as amount and currency.
 */
package app.analytics2

data class RoktAdAttributes(
    val amount: String?,
    val currency: String?,
    val email: String?,
    val facilityZipCode: String?,
    val locale: String?,
    val timeUntilStartTime: String?
)
