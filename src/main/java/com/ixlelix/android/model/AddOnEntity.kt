/*
 * ObjectBox entity holding one add-on's type, price, coverage amounts and links; optional fields
 * default to empty strings or zero.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class AddOnEntity(
    @Id(assignable = true) var id: Long = 0,
    val type: AddOnType,
    val price: Int,
    val faqLink: String = "",
    val claimLink: String = "",
    val damageCoverage: Int = 0,
    val theftCoverage: Int = 0,
    val phoneNumber: String = "",
    val termsAndConditionsLink: String = "",
)
