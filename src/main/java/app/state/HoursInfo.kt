package app.state

import app.state.BaseViewState2 as BaseViewState

/**
 * View state carrying the hours text exactly as given.
 */
class HoursInfo(val hours: String) : BaseViewState2()
