/*
 * Returns the container field of IndicatorStyles, the same field IndicatorContainerSelector reads.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles

internal val IndicatorOwnContainerSelector =
    { style: IndicatorStyles ->
        style.container
    }
