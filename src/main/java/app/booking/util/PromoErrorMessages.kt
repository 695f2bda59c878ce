package app.booking.util

import android.content.Context
import app.res2.ResourceIds2
import com.google.gson.Gson
import com.ixlelix.android.datamodel.ErrorResponse
import retrofit2.Response

/**
 * The message shown for a promo code the backend refused: the first message of the error body, or
 * the generic promo check failure when the body carries none.
 */
object PromoErrorMessages {

    val instance get() = this

    fun promoErrorMessage(context: Context, response: Response<*>): String =
        ErrorResponse.parse(Gson(), response)?.firstMessage()?.takeIf { it.isNotEmpty() }
            ?: context.getString(ResourceIds2.promoCodeCheckFailed)
}
