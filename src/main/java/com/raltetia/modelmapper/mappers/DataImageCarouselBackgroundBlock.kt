/*
 * Maps a carousel style block to a block holding only background properties, through the shared
 * toBasicStateStylingBlock conversion.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselStyles

internal object DataImageCarouselBackgroundBlock : (BasicStateStylingBlock<DataImageCarouselStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    /**
     * Only the selector passed here decides which field of each carousel style ends up in the
     * result.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            DataImageCarouselBackgroundSelector
        )
}
