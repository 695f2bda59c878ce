/*
 * Maps a static link style block with toBasicStateStylingBlock, handing it
 * StaticLinkFlexChildSelector as the function reading flexChild.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StaticLinkStyles

internal val StaticLinkFlexChildModifier =
    { ownStyle: BasicStateStylingBlock<StaticLinkStyles> ->
        ownStyle.toBasicStateStylingBlock(
            StaticLinkFlexChildSelector,
        )
    }
