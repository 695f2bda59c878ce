/*
 * Lambda that returns the flexChild field of an IndicatorStyles value, unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.IndicatorStyles

internal val IndicatorFlexChildSelector =
    { style: IndicatorStyles ->
        style.flexChild
    }
