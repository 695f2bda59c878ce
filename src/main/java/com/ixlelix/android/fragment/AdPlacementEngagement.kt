/*
 * Action pairing an ad engagement event name with the user's email.
 */
package com.ixlelix.android.fragment

import mvi.Action2

data class AdPlacementEngagement(
    val eventName: String,
    val email: String,
) : Action2
