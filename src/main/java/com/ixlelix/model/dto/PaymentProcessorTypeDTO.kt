/*
 * Enum pairing each payment processor constant with its lowercase string form.
 */
package com.ixlelix.model.dto

enum class PaymentProcessorTypeDTO(val type: String) {
    BRAINTREE("braintree"),
    STRIPE("stripe")
}
