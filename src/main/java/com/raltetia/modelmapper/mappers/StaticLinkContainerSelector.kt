/*
 * Lambda that returns the container field of a StaticLinkStyles value, unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.StaticLinkStyles

internal val StaticLinkContainerSelector =
    { style: StaticLinkStyles ->
        style.container
    }
