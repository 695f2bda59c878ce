/*
 * Turns a state styling block of catalog response button styles into one that holds only flex
 * child properties, by passing CatalogResponseButtonFlexChild to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CatalogResponseButtonFlexChildBlock :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    /**
     * Has no logic of its own: the result depends only on what toBasicStateStylingBlock does with
     * the flex child extractor.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>,
    ): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonFlexChild)
}
