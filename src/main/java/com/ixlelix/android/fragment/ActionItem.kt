/*
 * Carries one action's title, subtitle, timestamp, URL, optional change-reservation type and
 * primary flag as an Action2 value.
 */
package com.ixlelix.android.fragment

import mvi.Action2
import app.deeplink.DeepLinkRoute

class ActionItem(
    private val isActive: Boolean,
    private val id: Long,
    val title: String?,
    val subtitle: String?,
    val timestamp: Long,
    val url: String,
    val type: DeepLinkRoute.ParkingPass.ChangeReservationType?,
    val isPrimary: Boolean
) : Action2
