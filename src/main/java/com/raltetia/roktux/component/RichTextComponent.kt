/*
 * Shows a rich-text layout element: it resolves the model's value for the current offer, builds a
 * body style and a link style through ModifierFactory, and renders the result in a Material3 Text.
 * The HTML text is parsed with HtmlCompat. Each supported span becomes a Compose SpanStyle or a
 * URL link annotation. Case transforms are applied without changing string length, so the span
 * offsets taken from the parsed text still index the text that is displayed. Link clicks go back
 * to the caller as UrlSelected events.
 */
package com.raltetia.roktux.component

import android.graphics.Typeface
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.TextUiTransform
import com.raltetia.roktux.utils.getValue
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import java.util.Locale

/**
 * Renders LayoutSchemaUiModel.RichTextUiModel. All styling and modifiers come from the injected
 * ModifierFactory, and the only event it raises is a URL selection.
 */
internal class RichTextComponent(
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.RichTextUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.RichTextUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // A null value ends composition here, so neither style is built and nothing is drawn.
        val text = model.value.getValue(offerState, offerState.viewableItems)
            ?: return // do not display the text, when the value is missing
        // Builds the body style for the current breakpoint and pressed/dark state. Its value is
        // the text that is later parsed as HTML, and its textTransform applies to the whole
        // string.
        val textStyle = modifierFactory.createTextStyle(
            text = text,
            attributes = model.textStyles,
            index = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            shouldStripHtml = true,
            offerUiState = offerState,
            onEventSent = onEventSent,
            conditionalTransitionTextStyling = model.conditionalTransitionTextStyling,
        )
        // Builds the link style from the model's linkStyles and also passes in the body
        // textStyles. No conditional transition styling is passed for links.
        val linksTextStyle = modifierFactory.createTextStyle(
            text = text,
            attributes = model.linkStyles,
            index = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            shouldStripHtml = true,
            offerUiState = offerState,
            onEventSent = onEventSent,
            textStyles = model.textStyles,
        )
        // An empty value draws nothing, the same as a missing one.
        if (text.isNotEmpty()) {
            // Only the listed link TextStyle fields are copied into the link SpanStyle. Others,
            // such as background, are not applied to links.
            val initialAnnotatedString = asHTML(
                html = textStyle.value,
                fontSize = textStyle.textStyle.fontSize,
                linkStyle = SpanStyle(
                    color = linksTextStyle.textStyle.color,
                    fontSize = linksTextStyle.textStyle.fontSize,
                    fontWeight = linksTextStyle.textStyle.fontWeight,
                    fontStyle = linksTextStyle.textStyle.fontStyle,
                    fontFamily = linksTextStyle.textStyle.fontFamily,
                    letterSpacing = linksTextStyle.textStyle.letterSpacing,
                    baselineShift = linksTextStyle.textStyle.baselineShift,
                    textDecoration = linksTextStyle.textStyle.textDecoration,
                ),
                transform = textStyle.textTransform,
                linkTransform = linksTextStyle.textTransform,
                onClick = {
                    onEventSent(LayoutContract.LayoutEvent.UrlSelected(it, model.openLinks))
                },
            )

            // The factory modifier comes first and the caller's modifier is chained after it. Text
            // past lineLimit lines is cut with an ellipsis.
            Text(
                text = initialAnnotatedString,
                modifier = modifierFactory.createModifier(
                    localModifiers = model.ownModifiers,
                    conditionalTransitionModifiers = model.conditionalTransitionModifiers,
                    index = breakpointIndex,
                    isPressed = isPressed,
                    isDarkModeEnabled = isDarkModeEnabled,
                    offerUiState = offerState,
                ).then(modifier),
                overflow = TextOverflow.Ellipsis,
                maxLines = textStyle.lineLimit,
                style = textStyle.textStyle,
            )
        }
    }
}

/**
 * Scales the base size by the span factor, e.g. 16sp with sizeChange 1.5 gives 24sp.
 */
private fun spanStyle(span: RelativeSizeSpan, fontSize: TextUnit): SpanStyle {
    return SpanStyle(fontSize = (fontSize.value * span.sizeChange).sp)
}

/**
 * Returns null for NORMAL and for any unlisted style value, so those spans add no styling.
 */
private fun spanStyle(span: StyleSpan): SpanStyle? {
    return when (span.style) {
        Typeface.NORMAL -> null
        Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
        Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
        Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
        else -> null
    }
}

private fun spanStyle(span: UnderlineSpan): SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline)

/**
 * The span colour is a packed ARGB Int, and Color(Int) reads it the same way.
 */
private fun spanStyle(span: BackgroundColorSpan): SpanStyle = SpanStyle(background = Color(span.backgroundColor))

private fun spanStyle(span: ForegroundColorSpan): SpanStyle = SpanStyle(color = Color(span.foregroundColor))

private fun spanStyle(span: StrikethroughSpan): SpanStyle =
    SpanStyle(textDecoration = TextDecoration.LineThrough)

private fun spanStyle(span: SuperscriptSpan): SpanStyle = SpanStyle(baselineShift = BaselineShift.Superscript)

private fun spanStyle(span: SubscriptSpan): SpanStyle = SpanStyle(baselineShift = BaselineShift.Subscript)

/**
 * Turns HTML into an AnnotatedString. Styles and links are registered by range first, and the
 * transformed text is appended once at the end. The ranges are valid because every transform keeps
 * the text length.
 */
@Composable
private fun asHTML(
    html: String,
    fontSize: TextUnit,
    linkStyle: SpanStyle,
    transform: TextUiTransform,
    linkTransform: TextUiTransform,
    onClick: (String) -> Unit,
): AnnotatedString {
    // Ranges added to the builder before append refer to positions in the text appended at the
    // end.
    val stringBuilder = AnnotatedString.Builder()
    // get the raw note
    val note = html
    // get the text with the HTML tags but stripped from HTML
    val spanned = HtmlCompat.fromHtml(
        note,
        HtmlCompat.FROM_HTML_MODE_COMPACT,
    )

    // get all the spans on the first Spanned layer (no recursive check)
    val spans = spanned.getSpans(0, spanned.length, Any::class.java)
    // The body transform is applied to the whole plain text first. Each link range may then be
    // transformed again below.
    var transformText = spanned.toString().getTransformTextKeepingLength(transform)

    // BulletSpan is dropped, so list markers get no bullet styling. Spans are handled in the order
    // getSpans returns them.
    spans.filterNot { it is BulletSpan }
        .forEach { span ->
            val start = spanned.getSpanStart(span)
            // For a URLSpan over offsets 4 to 9, the same range is restyled, linked and
            // re-transformed.
            val end = spanned.getSpanEnd(span)
            // transform each span part separately
            val transformString = transformText.substring(start, end)
            // Span offsets come from the spanned text, so they stay valid only while each
            // transform returns a string of the same length. Only link ranges get linkTransform
            // applied on top of transform.
            transformText = transformText.replaceRange(
                startIndex = start,
                endIndex = end,
                replacement = if (span is URLSpan) {
                    // Under Uppercase with a Lowercase linkTransform, "VISIT SITE" inside a link
                    // becomes "visit site".
                    transformString.getTransformTextKeepingLength(linkTransform)
                } else {
                    transformString
                },
            )
            // For URLs we need special treatment
            val spanStyle = when (span) {
                is RelativeSizeSpan -> spanStyle(span, fontSize)
                is StyleSpan -> spanStyle(span)
                is UnderlineSpan -> spanStyle(span)
                is BackgroundColorSpan -> spanStyle(span)
                is ForegroundColorSpan -> spanStyle(span)
                is StrikethroughSpan -> spanStyle(span)
                is SuperscriptSpan -> spanStyle(span)
                is SubscriptSpan -> spanStyle(span)
                is URLSpan -> {
                    // Registers a clickable URL over the same range. The listener forwards the
                    // span's URL to onClick, which emits UrlSelected with the model's openLinks.
                    stringBuilder.addLink(
                        LinkAnnotation.Url(
                            url = span.url,
                            linkInteractionListener = object : LinkInteractionListener {
                                // The link argument is ignored. The URL comes from the captured
                                // span.
                                override fun onClick(link: LinkAnnotation) {
                                    onClick(span.url)
                                }
                            },
                        ),
                        start = start,
                        end = end,
                    )
                    // Add the styles to the link
                    linkStyle
                }
                else -> null
            }
            // otherwise, null is returned by the else block and should be ignored
            spanStyle?.let { stringBuilder.addStyle(it, start, end) }
        }

    // Appended only after all ranges are added, so every offset above points into this transformed
    // string.
    stringBuilder.append(transformText)
    return stringBuilder.toAnnotatedString()
}

/**
 * Like getTransformText, but characters whose case mapping changes length are kept as they are.
 */
private fun String.getTransformTextKeepingLength(textTransform: TextUiTransform?): String {
    // Fast path: most transforms keep the length, and their result is returned unchanged.
    val transformed = getTransformText(textTransform)
    if (transformed.length == length) return transformed
    // Per-character fallback. For example, uppercasing "ß" gives "SS", so "ß" stays as it is. For
    // Capitalize, only the first character and characters after a space are transformed, which
    // matches the word split in getTransformText.
    return mapIndexed { i, c ->
        val mapped = if (textTransform == TextUiTransform.Capitalize && i > 0 && this[i - 1] != ' ') {
            c.toString()
        } else {
            c.toString().getTransformText(textTransform)
        }
        // Any mapping longer than one character falls back to the original character.
        if (mapped.length == 1) mapped[0] else c
    }.joinToString("")
}

/**
 * A null transform returns the receiver unchanged.
 */
private fun String.getTransformText(textTransform: TextUiTransform?): String {
    return textTransform?.let {
        when (textTransform) {
            TextUiTransform.Capitalize -> {
                // Words are split on single spaces only. Tabs and newlines do not start a word,
                // and consecutive spaces yield empty words that are kept as they are, so spacing
                // is preserved: "hello  world" becomes "Hello  World".
                split(" ").joinToString(" ") { word ->
                    if (word.isNotEmpty()) {
                        buildString {
                            append(
                                if (word[0].isLowerCase()) {
                                    // Only a lowercase first letter is title-cased, using the
                                    // default locale. The rest of the word is untouched, so
                                    // "hELLO" becomes "HELLO".
                                    word[0].titlecase(Locale.getDefault())
                                } else {
                                    word[0].toString()
                                },
                            )
                            append(word.substring(1))
                        }
                    } else {
                        word
                    }
                }
            }
            TextUiTransform.Lowercase -> {
                // Kotlin's lowercase() and uppercase() use the invariant locale, unlike the
                // default-locale titlecase used for Capitalize.
                this.lowercase()
            }
            TextUiTransform.Uppercase -> {
                this.uppercase()
            }
            else -> {
                // Any other transform value leaves the text unchanged.
                this
            }
        }
    } ?: this
}
