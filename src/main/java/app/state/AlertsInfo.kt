package app.state

import app.state.BaseViewState2 as BaseViewState

/**
 * Alerts are held as an untyped list.
 */
class AlertsInfo(val alertList: List<*>) : BaseViewState2()
