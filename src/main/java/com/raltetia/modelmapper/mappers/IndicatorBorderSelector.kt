/*
 * Lambda that returns the border field of an IndicatorStyles value, unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles

internal val IndicatorBorderSelector =
    { style: IndicatorStyles ->
        style.border
    }
