/*
 * Wraps the API's promo code check and redeem calls in RxJava Singles, converting only each
 * response body into a DTO while keeping the Retrofit Response wrapper. The check path uses its
 * params twice: built into the request, and read again for the spot price the mapper needs.
 */
package com.ixlelix.repository

import app.api.IxleLixApi
import app.mapper.toCheckDTO
import app.mapper.toRedeemedDTO as mapToRedeemedDTO
import com.ixlelix.android.network.responses.PromoCode.CheckResponse
import com.ixlelix.android.network.responses.PromoCode.RedeemResponse
import com.ixlelix.extensions.mapValue
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.RedeemedDTO
import com.ixlelix.model.params.PromoCodeRequestParams
import retrofit2.Response
import io.reactivex.Single

class PromoCodeRepository(private val secureApi: IxleLixApi) {

    fun checkPromoCode(promoCode: String, params: PromoCodeRequestParams): Single<Response<CheckDTO>> {
        // params.build() supplies the request payload, while the unbuilt params stay available for
        // the mapping step.
        return secureApi.checkPromoCode(promoCode, params.build()).map { mapCheckResponseFlow(params, it) }
    }

    fun redeemPromoCode(promoCode: String): Single<Response<RedeemedDTO>> {
        return secureApi.redeemPromoCode(promoCode).map { mapRedeemResponseFlow(it) }
    }

    private fun mapCheckResponseFlow(
        params: PromoCodeRequestParams,
        response: Response<CheckResponse>
    ): Response<CheckDTO> {
        // mapValue converts only the carried value, leaving the rest of the Response untouched.
        return response.mapValue { it.toCheckDTO(params) }
    }

    /**
     * Narrows params to just the spot price before delegating to the imported mapper.
     */
    private fun CheckResponse.toCheckDTO(
        params: PromoCodeRequestParams
    ): CheckDTO {
        return this.toCheckDTO(params.spotPrice)
    }

    private fun mapRedeemResponseFlow(response: Response<RedeemResponse>): Response<RedeemedDTO> {
        return response.mapValue { it.toRedeemedDTO() }
    }

    /**
     * The import alias mapToRedeemedDTO lets this private extension take the name toRedeemedDTO
     * without calling itself.
     */
    private fun RedeemResponse.toRedeemedDTO() = this.mapToRedeemedDTO()

}
