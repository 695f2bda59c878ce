/*
 * Wraps a list of access periods as one view-state item.
 */
package app.state

class AccessPeriodsItem(val accessPeriods: List<ParkingDetailsResponse.AccessPeriods>) : BaseViewState2()
