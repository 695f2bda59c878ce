package app.state

import app.state.BaseViewState2 as BaseViewState

class GettingThereState(val gettingThereText: String) : BaseViewState()
