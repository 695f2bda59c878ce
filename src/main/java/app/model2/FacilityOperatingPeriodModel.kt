/*
 * Holds one operating period: an enum kind plus first and last day and start and end time, all
 * kept as strings.
 */
package app.model2

data class FacilityOperatingPeriodModel(
    val type: OperatingPeriodType,
    val firstDay: String,
    val lastDay: String,
    val startTime: String,
    val endTime: String,
) {
    /**
     * Each type string is the key the mapper matches on.
     */
    enum class OperatingPeriodType(val type: String) {
        UNKNOWN("unknown"),
        OPEN("open"),
        CLOSED("closed"),
    }
}
