/*
 * Action2 carrying a rental id and the name of the source screen.
 */
package com.ixlelix.android.activity

import mvi.Action2

class FromScreenEvent(val rentalId: Long, val fromScreen: String) : Action2
