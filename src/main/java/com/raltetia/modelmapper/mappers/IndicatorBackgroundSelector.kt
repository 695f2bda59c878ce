/*
 * Lambda that returns the background field of an IndicatorStyles value, unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles

internal val IndicatorBackgroundSelector =
    { style: IndicatorStyles ->
        style.background
    }
