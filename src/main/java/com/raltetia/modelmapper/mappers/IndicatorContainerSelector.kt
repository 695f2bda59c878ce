/*
 * Lambda that returns the container field of an IndicatorStyles value, unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles

internal val IndicatorContainerSelector =
    { style: IndicatorStyles ->
        style.container
    }
