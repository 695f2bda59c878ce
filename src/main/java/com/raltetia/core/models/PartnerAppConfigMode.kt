package com.raltetia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the configuration mode for the partner's application,
 * specifically related to visual presentation and layout.
 *
 * @property colorMode The color mode to be applied. Can be one of the values enumerated in [ColorMode] or null.
 * @property edgeToEdgeDisplay A boolean flag indicating whether the app intends to display content in an edge-to-edge layout.
 */
@Parcelize
public data class PartnerAppConfigMode(
    val colorMode: ColorMode?,
    val edgeToEdgeDisplay: Boolean = true
) : Parcelable
