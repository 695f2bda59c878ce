/*
 * Outcome for one date, with an optional reservation id and reason string resource.
 */
package com.ixlelix.android.model

import androidx.annotation.StringRes

data class BundleResultItem(
    val isSuccess: Boolean,
    val date: String,
    val reservationId: Long?,
    @StringRes val reasonResId: Int?,
)
