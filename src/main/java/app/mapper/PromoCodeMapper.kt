/*
 * Converts promo-code check, extension and redeem responses into their DTOs.
 */
package app.mapper

import com.ixlelix.android.network.responses.PromoCode
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.ExtensionDTO
import com.ixlelix.model.dto.RedeemedDTO

/**
 * The DTO's discount is the smaller of the response's discount and calculatedDiscount. For
 * example, 500 and 300 give 300, and a null calculatedDiscount keeps the response's discount.
 */
fun PromoCode.CheckResponse.toCheckDTO(calculatedDiscount: Int?): CheckDTO {
    return CheckDTO(
        percentageOff,
        amountOff,
        credit,
        currencyType,
        discount.coerceAtMost(calculatedDiscount ?: discount),
        maxDiscount,
        codeType
    )
}

fun PromoCode.ExtensionResponse.toExtensionDTO() = ExtensionDTO(applied, code, description)

fun PromoCode.RedeemResponse.toRedeemedDTO() = RedeemedDTO(creditRedeemed, balance, currencyType)
