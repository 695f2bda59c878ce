/*
 * Pairs a string key with a string resource label and a drawable icon.
 */
package com.ixlelix.android.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class AmenityDescriptor(
    val key: String,
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int
)
