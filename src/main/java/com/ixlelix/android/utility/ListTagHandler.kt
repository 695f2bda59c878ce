/*
 * Adds list layout to Html.fromHtml output. Open ul and ol tags are kept on a stack whose size
 * gives the nesting depth, with a parallel stack holding the next number of each open ordered
 * list. Opening li puts a zero-width marker span at the end of the text, and ordered items also
 * get literal number text; closing li swaps that marker for leading-margin spans, plus a bullet
 * for unordered items, covering the item from marker to end. Tags must arrive in document order
 * with matching open and close calls.
 */
package com.ixlelix.android.utility

import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import org.xml.sax.XMLReader
import java.util.Stack

class ListTagHandler : Html.TagHandler {
    /**
     * Names of the open ul and ol tags, innermost on top; its size is the depth used for indents.
     */
    private val tagStack = Stack<String>()
    /**
     * Next number for each open ordered list, innermost on top; unordered lists push nothing.
     */
    private val counterStack = Stack<Int>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when {
            tag.equals("ul", ignoreCase = true) -> {
                if (opening) {
                    tagStack.push(tag)
                } else {
                    tagStack.pop()
                }
            }
            tag.equals("ol", ignoreCase = true) -> {
                if (opening) {
                    // start of a (sub)list
                    tagStack.push(tag)

                    // numbering of this list starts at 1
                    counterStack.push(1)
                } else {
                    // end of a sublist, pop the old
                    tagStack.pop()
                    counterStack.pop()
                }
            }
            tag.equals("li", ignoreCase = true) -> {
                if (opening) {
                    if (output.isNotEmpty() && output[output.length - 1] != '\n') {
                        // start the item on a new line, unless it is the first text
                        output.append("\n")
                    }
                    // differentiate between unordered and ordered lists...
                    when {
                        // li must sit inside ul or ol; with no list open, peek on the empty stack
                        // throws EmptyStackException.
                        tagStack.peek().equals("ol", ignoreCase = true) -> {
                            insertMarker(output, OrderedMarker())
                            // With the counter at 1 this writes 1. and stores 2 for the next item.
                            output.append(counterStack.peek().toString()).append(". ")
                            counterStack.push(counterStack.pop() + 1)
                        }
                        tagStack.peek().equals("ul", ignoreCase = true) -> insertMarker(output, UnorderedMarker())
                    }
                } else {
                    if (tagStack.peek().equals("ul", ignoreCase = true)) {
                        if (output.isNotEmpty() && output[output.length - 1] != '\n') {
                            // end the item's line
                            output.append("\n")
                        }
                        // nested bullets get a smaller gap, shrinking with each level
                        var bulletGap = POINT_WIDTH
                        // Depth 1 keeps a gap of 10; depth 2 subtracts the bullet's own leading
                        // margin; each deeper level takes another 20 off.
                        if (tagStack.size > 1) {
                            bulletGap = POINT_WIDTH - bulletSpan.getLeadingMargin(true)
                            if (tagStack.size > 2) {
                                bulletGap -= (tagStack.size - 2) * LIST_INDENT
                            }
                        }
                        val bullet = BulletSpan(bulletGap)
                        // indent one step per enclosing list
                        val bulletMargin = (tagStack.size - 1) * LIST_INDENT
                        replaceSpans(
                            output, UnorderedMarker::class.java,
                            LeadingMarginSpan.Standard(bulletMargin, bulletMargin), bullet
                        )
                    } else if (tagStack.peek().equals("ol", ignoreCase = true)) {
                        if (output.isNotEmpty() && output[output.length - 1] != '\n') {
                            // end the item's line
                            output.append("\n")
                        }
                        // Depth 1 stays 0 and any deeper level ends at 20: depth 3 is 40 minus 20,
                        // depth 4 is 60 minus 40.
                        var numberMargin = (tagStack.size - 1) * LIST_INDENT
                        if (tagStack.size > 2) {
                            numberMargin -= (tagStack.size - 2) * LIST_INDENT
                        }
                        // following lines leave room for the item number
                        replaceSpans(
                            output, OrderedMarker::class.java,
                            LeadingMarginSpan.Standard(numberMargin, numberMargin + 30)
                        )
                    }
                }
            }
        }
    }

    /**
     * Zero-width placeholders marking where the open item began; replaceSpans swaps them for real
     * spans at the item's end.
     */
    private class OrderedMarker
    private class UnorderedMarker

    companion object {
        /**
         * Indent per nesting level and base bullet gap, in pixels as the margin spans take them.
         */
        private const val LIST_INDENT = 20
        private const val POINT_WIDTH = 10

        /**
         * Used only to read a bullet's own leading margin when sizing nested gaps.
         */
        private val bulletSpan = BulletSpan(POINT_WIDTH)
        private val listItemRegex = Regex("<li>(.*?)</li>", RegexOption.DOT_MATCHES_ALL)

        /**
         * Removes the latest marker of clazz and lays each span from its start to the current end
         * of the text, so the item's whole range gets the margin.
         */
        private fun replaceSpans(editable: Editable, clazz: Class<*>, vararg spans: Any) {
            val length = editable.length
            val marker = findLastSpan(editable, clazz)
            val start = editable.getSpanStart(marker)
            editable.removeSpan(marker)
            // An empty item, whose marker still sits at the end, gets no spans.
            if (start != length) {
                for (span in spans) {
                    editable.setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        private fun findLastSpan(spanned: Spanned, clazz: Class<*>): Any? {
            // The last span returned is taken as the open item's marker.
            val spans = spanned.getSpans(0, spanned.length, clazz)
            return if (spans.isEmpty()) null else spans[spans.size - 1]
        }

        private fun insertMarker(editable: Editable, marker: Any) {
            val length = editable.length
            // SPAN_MARK_MARK keeps a zero-length span at its point while text is appended after
            // it, so the marker stays at the item's start.
            editable.setSpan(marker, length, length, Spanned.SPAN_MARK_MARK)
        }
    }
}
