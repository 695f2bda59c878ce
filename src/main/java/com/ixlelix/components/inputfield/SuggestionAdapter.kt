package com.ixlelix.components.inputfield

import android.content.Context
import android.widget.ArrayAdapter
import androidx.annotation.ArrayRes

/**
 * The suggestions an IxleLixInputField lists under its text, read from a string array.
 */
internal class SuggestionAdapter(
    context: Context,
    @ArrayRes suggestions: Int
) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_list_item_1,
    context.resources.getStringArray(suggestions).toMutableList()
) {
    private val suggestions: List<String> = context.resources.getStringArray(suggestions).toList()

    /** Lists the suggestions that start with the text. */
    fun filter(text: CharSequence?) {
        getFilter().filter(text)
    }

    /** Whether the text is one of the suggestions. */
    fun matches(text: String?): Boolean = text != null && suggestions.any { it.equals(text, ignoreCase = true) }
}
