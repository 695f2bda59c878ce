package com.ixlelix.android.datamodel

/**
 * A deep link destination, holding either a location or a facility to send the user to.
 */
data class DeepLinkDestination
(
    // Location variables
    var latitude: Float,
    var longitude: Float,
    var searchString: String,
    var placesPlaceId: String,
    var placesName: String,

    //Facility Id
    var facilityId: Long = 0

)
