package app.booking.util

import android.content.Context
import com.google.gson.Gson
import com.ixlelix.android.R
import com.ixlelix.android.datamodel.ErrorResponse
import retrofit2.Response

/**
 * The text shown for a rejected promo code: the first message of the API's error body, or the
 * generic invalid-code text when the body has none.
 */
object PromoErrorMessages {
    fun promoErrorMessage(context: Context, response: Response<*>): String =
        ErrorResponse.parse(Gson(), response)?.firstMessage()?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.promo_code_invalid)
}
