/*
 * Lambda that returns the dimension field of an IndicatorStyles value, unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles

internal val IndicatorDimensionSelector =
    { style: IndicatorStyles ->
        style.dimension
    }
