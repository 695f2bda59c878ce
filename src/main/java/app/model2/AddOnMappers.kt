/*
 * Converts a stored add-on entity into an AddOnModel, copying fields by name; a type string
 * matching no AddOnType2 apiValue falls back to CAR_PROTECTION.
 */
package app.model2

import com.ixlelix.android.model.AddOnEntity

fun AddOnEntity.toAddOnModel(): AddOnModel {
    return AddOnModel(
        type = AddOnType2.entries.firstOrNull { it.apiValue == this.type.type } ?: AddOnType2.CAR_PROTECTION,
        price = this.price,
        faqLink = this.faqLink,
        claimLink = this.claimLink,
        damageCoverage = this.damageCoverage,
        theftCoverage = this.theftCoverage,
        phoneNumber = this.phoneNumber,
        termsAndConditionsLink = this.termsAndConditionsLink
    )
}
