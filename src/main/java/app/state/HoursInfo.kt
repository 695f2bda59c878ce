/*
 * Holds opening hours as one preformatted string in a view state.
 */
package app.state

class HoursInfo(val hours: String) : BaseViewState2()
