/*
 * Holds a location's optional name, address and phone number, plus a private time zone.
 */
package app.state

import java.util.TimeZone

class LocationInfo(val name: String?, val address: String?, val phoneNumber: String?, private val timeZone: TimeZone) : BaseViewState2()
