/*
 * Holds a parking window's start and end as unparsed, nullable strings.
 */
package app.quote.model

data class ParkingWindowModel(val starts: String?, val ends: String?)
