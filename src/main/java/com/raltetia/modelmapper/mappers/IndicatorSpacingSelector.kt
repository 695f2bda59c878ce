/*
 * Lambda that returns the spacing field of an IndicatorStyles value, unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles

internal val IndicatorSpacingSelector =
    { style: IndicatorStyles ->
        style.spacing
    }
