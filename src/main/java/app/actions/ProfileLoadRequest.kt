/*
 * A profile load request: only isInitialLoad is required, business defaults to false and userId to
 * null.
 */
package app.actions

import mvi.Action2

class ProfileLoadRequest(
    val isInitialLoad: Boolean,
    val isForBusiness: Boolean = false,
    val userId: Long? = null
) : Action2
