/*
 * Groups the partner's FAQ, claims and terms links with its contact number.
 */
package app.state

class PartnerLinksState(val faqLink: String,
                        val claimsLink: String,
                        val partnerContactNumber: String,
                        val termsAndConditionsLink: String) : BaseViewState2()
