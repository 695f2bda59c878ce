/*
 * Maps a progress indicator style block with toBasicStateStylingBlock, handing it
 * ProgressIndicatorContainerSelector as its selector function.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ProgressIndicatorStyles

internal val ProgressIndicatorOwnContainerModifier = {
        ownStyle: BasicStateStylingBlock<ProgressIndicatorStyles>,
    ->
    ownStyle.toBasicStateStylingBlock(ProgressIndicatorContainerSelector)
}
