/*
 * Pairs an availability flag with an untyped list of parking instructions.
 */
package app.state

class ParkingInstructionsInfo(val isAvailable: Boolean, val instructions: List<*>) : BaseViewState2()
