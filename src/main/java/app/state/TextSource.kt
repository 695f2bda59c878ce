/*
 * A sealed text source that becomes a string only when given a Context, and its one
 * string-resource variant means the when needs no else branch.
 */
package app.state

import android.content.Context
import androidx.annotation.StringRes

sealed class TextSource {
    data class ResourceText(@StringRes val resId: Int) : TextSource()


    fun resolveText(context: Context): String = when (this) {
        is ResourceText -> context.getString(resId)
    }
}
