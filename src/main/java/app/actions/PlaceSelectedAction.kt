/*
 * Carries a selected place's id, its formatted address and its latitude and longitude as an
 * Action2.
 */
package app.actions

import mvi.Action2

class PlaceSelectedAction(val googlePlaceId: String,
                          val formattedAddress: String,
                          val latitude: Double,
                          val longitude: Double) : Action2
