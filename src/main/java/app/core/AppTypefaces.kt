/*
 * Maps a style key to a bundled font, falling back to a platform default typeface when the font
 * lookup returns null.
 */
package app.core

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.res2.R

abstract class AppTypefaces {
    companion object {
        /**
         * Null or any key other than FONT_BOLD and FONT_LIGHT selects the regular font.
         */
        fun Context.typeface(style: String?): Typeface {
            return when (style) {
                "FONT_BOLD" -> ResourcesCompat.getFont(this, R.font.bold) ?: Typeface.DEFAULT_BOLD
                "FONT_LIGHT" -> ResourcesCompat.getFont(this, R.font.light) ?: Typeface.DEFAULT
                else -> ResourcesCompat.getFont(this, R.font.regular) ?: Typeface.DEFAULT
            }
        }

        fun getTypeface(context: Context, style: String?): Typeface = context.typeface(style)
    }
}
