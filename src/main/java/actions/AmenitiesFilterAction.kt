package actions

import mvi.Action2

/**
 * What the amenities filter sheet (AmenitiesFilterFragment) sends to ParkingFilterViewModel: an
 * amenity switched on or off, the parking-type and coverage buttons, close, reset, show results, and
 * the selection the shared search view model holds.
 */
sealed interface AmenitiesFilterAction : Action2 {
    class AmenityToggled(val slug: String, val checked: Boolean) : AmenitiesFilterAction
    object SelfParkClicked : AmenitiesFilterAction
    object ValetClicked : AmenitiesFilterAction
    object CoveredClicked : AmenitiesFilterAction
    object UncoveredClicked : AmenitiesFilterAction
    object CloseClicked : AmenitiesFilterAction
    object ResetClicked : AmenitiesFilterAction
    object ShowResultsClicked : AmenitiesFilterAction
    class FiltersUpdated(val filters: Map<String, Boolean>?) : AmenitiesFilterAction
}
