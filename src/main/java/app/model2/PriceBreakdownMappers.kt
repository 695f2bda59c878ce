/*
 * Turns a stored price breakdown entity into a PriceBreakdownItemModel, resolving its type string
 * to the enum.
 */
package app.model2

import com.ixlelix.android.model.PriceBreakdownItemEntity

fun PriceBreakdownItemEntity.toPriceBreakdownItemModel(): PriceBreakdownItemModel {
    // Linear scan over the constants, e.g. "rental" gives RENTAL, while any unlisted string gives
    // OTHER.
    val priceBreakdownType = PriceBreakdownItemModel.PriceBreakdownType.entries.firstOrNull {
        it.apiValue == this.type.type
    } ?: PriceBreakdownItemModel.PriceBreakdownType.OTHER
    return PriceBreakdownItemModel(
        price = this.price,
        type = priceBreakdownType,
        shortDescription = this.shortDescription,
        fullDescription = this.fullDescription
    )
}
