/*
 * Wraps an event id string as an MVI action for interpret handlers.
 */
package com.ixlelix.android.viewmodel

import mvi.Action2 as MviAction

class EventIdAction(val eventId: String) : MviAction
