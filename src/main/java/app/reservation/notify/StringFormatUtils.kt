/*
 * Formats distances and builds styled text with bold highlights and clickable or colored spans,
 * plus small helpers for nullable bounds and Uri copies.
 */
package app.reservation.notify

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.config.SecretKeys
import app.res2.ColorResources
import app.res2.PluralsRes

internal fun formatDistanceMiles(meters: Double, context: Context): String {
    // Meters become miles, then whole feet: 100 m gives 0.062 mi and 328 ft, shown in feet, while
    // 1000 m gives 3280 ft, shown as miles with plural quantity 0 and text from
    // SecretKeys.oneDecimalFormat.
    val miles = meters / 1609.34
    val feet = (miles * 5280).toInt()
    val resources = context.resources
    if (feet < 500) {
        return resources.getQuantityString(PluralsRes.distance_feet, feet, feet)
    }
    return resources.getQuantityString(
        PluralsRes.distance_miles,
        miles.toInt(),
        SecretKeys.oneDecimalFormat.format(miles)
    )
}

fun String.highlightText(highlight: String, ignoreCase: Boolean = true): CharSequence {
    // Only the first match is bolded; matching ignores case unless told otherwise, and no match
    // returns the original string.
    val indexOf = indexOf(highlight, 0, ignoreCase)
    if (indexOf < 0) {
        return this
    }
    if (length == 0) {
        return this
    }
    val spannableString = SpannableString(this)
    val boldSpan = StyleSpan(Typeface.BOLD)
    spannableString.setSpan(boldSpan, indexOf, indexOf + highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}

/**
 * A null value counts as not within the bound.
 */
internal fun Int?.isAtMost(max: Int): Boolean {
    return this != null && this <= max
}

internal fun Uri.copyUri(): Uri {
    // Round-tripping through the string form yields a separate Uri parsed from the same text.
    val uriString = this.toString()
    return Uri.parse(uriString)
}

fun SpannableString.setClickableSpan(
    context: Context,
    clickablePart: String,
    onClickListener: () -> Unit
): SpannableString {
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener.invoke()
        }

        // Only the text color is set and super is not called, so the span's default link underline
        // is not applied.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, ColorResources.clickable_text)
        }
    }, indexOf(clickablePart), indexOf(clickablePart) + clickablePart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun String.setColorSpan(context: Context, @ColorRes colorId: Int, start: Int = 0, end: Int = length): SpannableString {
    return SpannableString(this).apply {
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorId)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
