package app.ui2

import android.text.Html
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

/**
 * Converts an HTML string to a spannable, with link underlines removed
 *
 * @param text the HTML string to be parsed
 * @param flags Flags indicating formatting options passed to [Html.fromHtml]
 * @return the parsed spannable, or null if the result is not spannable
 */
private fun htmlToSpannable(text: String, flags: Int = 0): Spannable? {
    val spanned = Html.fromHtml(text, flags)
    if (spanned is Spannable) {
        val span = spanned.getSpans(0, spanned.length, URLSpan::class.java)
        for (s in span) {
            // Each link gets an extra span that turns underlining off while the URLSpan still
            // handles clicks.
            spanned.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, spanned.getSpanStart(s), spanned.getSpanEnd(s), 0)
        }
        return spanned
    }
    // Only a non-Spannable result from fromHtml reaches here, and the caller then gets null.
    return null
}

/**
 * Extension function used to convert an HTML string to styled text, removing the text underline & making links clickable
 *
 * @param spannedText the HTML string
 */
fun TextView.setHtmlText(spannedText: String) {
    // A null result leaves the TextView with empty text.
    text = htmlToSpannable(spannedText)
    // Without LinkMovementMethod the URLSpans would draw but not respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
}
