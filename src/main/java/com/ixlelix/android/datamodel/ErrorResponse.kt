/*
 * Turns the error body of a failed Retrofit response into an ErrorResponse holding messages and an
 * optional code. parse rejects successful responses, reads the body as a JSON array and keeps only
 * its first element.
 */
package com.ixlelix.android.datamodel

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

class ErrorResponse {
    @SerializedName("messages")
    var messages = listOf<String>()

    @SerializedName("code")
    var code: String? = null

    /**
     * Returns an empty string when there are no messages.
     */
    fun firstMessage(): String {
        return messages.getOrElse(0) {""}
    }

    constructor()

    constructor(code: String? = null, message: String) {
        this.code = code
        this.messages = listOf(message)
    }

    companion object {
        /**
         * Expects a top-level JSON array; malformed JSON is logged and gives null.
         */
        private fun parseErrorResponses(gson: Gson, errorBody: ResponseBody): Array<ErrorResponse>? {
            return try {
                gson.fromJson(errorBody.string(), Array<ErrorResponse>::class.java)
            } catch (e: JsonSyntaxException) {
                Timber.e(e, "Could not parse malformed response")
                null
            }
        }

        fun parse(gson: Gson, response: Response<*>): ErrorResponse? {
            return when {
                // Also gives null when there is no error body or the array is empty.
                response.isSuccessful -> throw IllegalStateException("response not in error state")
                else -> response.errorBody()?.let { parseErrorResponses(gson, it) }?.getOrNull(0)
            }
        }
    }
}
