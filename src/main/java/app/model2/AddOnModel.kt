/*
 * Add-on value whose type is already resolved to AddOnType2, built by toAddOnModel.
 */
package app.model2

data class AddOnModel(
    val type: AddOnType2,
    val price: Int,
    val faqLink: String,
    val claimLink: String,
    val damageCoverage: Int,
    val theftCoverage: Int,
    val phoneNumber: String,
    val termsAndConditionsLink: String
)
