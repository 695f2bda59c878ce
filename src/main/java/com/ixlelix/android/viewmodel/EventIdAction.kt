package com.ixlelix.android.viewmodel

import mvi.MviAction

/**
 * Action carrying the identifier of a single event to interpret.
 */
class EventIdAction(val eventId: String) : MviAction
