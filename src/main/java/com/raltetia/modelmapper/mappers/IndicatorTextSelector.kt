/*
 * Lambda that returns the text field of an IndicatorStyles value, unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles

internal val IndicatorTextSelector =
    { it: IndicatorStyles ->
        it.text
    }
