/*
 * Holds shuttle details; the raw type string is private and is exposed only as a ShuttleType
 * through shuttleType.
 */
package app.model2

data class ShuttleInfoModel(
    val contactPhoneNumber: String?,
    val duration: Int?,
    val fastFrequency: Int?,
    val slowFrequency: Int?,
    private val type: String?,
    val hoursOfOperationText: List<String>,
    val airportCode: String,
    val operatingPeriods: List<FacilityOperatingPeriodModel>,
) {
    enum class ShuttleType(val type: String) {
        SCHEDULED(type = "scheduled"),
        ON_DEMAND(type = "on-demand"),
        RIDE_SHARE(type = "rideshare"),
        TAXI(type = "taxi"),
    }
    /**
     * Computed on each read: "on-demand" gives ON_DEMAND, while a null or unlisted string gives
     * null rather than a default.
     */
    val shuttleType: ShuttleType?
        get() = ShuttleType.entries.find { it.type == type }

}
