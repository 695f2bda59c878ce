package app.analytics2

/**
 * The attributes as the ad placement takes them: each field under its name, those left null
 * dropped; no attributes give an empty map.
 */
fun RoktAdAttributes?.toMap(): Map<String, String> {
    if (this == null) return emptyMap()
    return listOf(
        "amount" to amount,
        "currency" to currency,
        "email" to email,
        "zipcode" to facilityZipCode,
        "locale" to locale,
        "timeUntilStartTime" to timeUntilStartTime,
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
