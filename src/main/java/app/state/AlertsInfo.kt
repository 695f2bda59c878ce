/*
 * Carries an untyped list of alerts as a view state object.
 */
package app.state

class AlertsInfo(val alertList: List<*>) : BaseViewState2()
