package com.ixlelix.android.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.LongMessageTemplate

/**
 * Generic screen for displaying long string content
 *
 * @param context base context
 * @param title base title
 * @param stringBody @StringRes for body string
 * @param rawBody @RawRes for rawBody string
 */
class LongMessageScreen constructor(
    context: CarContext,
    private val title: Int,
    private val stringBody: Int? = null,
    private val rawBody: Int? = null,
) : Screen(context) {
    override fun onGetTemplate(): LongMessageTemplate {
        // The string body wins when both are set; with neither set, the template body is an empty
        // string.
        val string = stringBody?.let {
            carContext.getString(stringBody)
        }
        // The raw body is read whenever it is set; the string body takes precedence
        val raw = rawBody?.let {
            // The raw resource is read in full as text and the reader is closed by use, even when
            // the string body is also set.
            carContext.resources.openRawResource(rawBody).bufferedReader().use { it.readText() }
        }
        return LongMessageTemplate.Builder(
            string
                ?: raw
                ?: ""
        )
            .setTitle(carContext.getString(title))
            .setHeaderAction(Action.BACK)
            .build()
    }
}
