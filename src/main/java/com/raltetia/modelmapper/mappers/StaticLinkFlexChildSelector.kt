/*
 * Lambda that returns the flexChild field of a StaticLinkStyles value, unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.StaticLinkStyles

internal val StaticLinkFlexChildSelector =
    { style: StaticLinkStyles ->
        style.flexChild
    }
