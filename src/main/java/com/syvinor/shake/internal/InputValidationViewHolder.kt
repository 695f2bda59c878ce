/*
 * Shows or hides the error line under a text input from a ValidationComponent; the line is tinted
 * with the SDK error color once, when the holder is created.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import compat.ColorResources

/**
 * Bind error message for the text input.
 */
internal class InputValidationViewHolder(itemView: View) :
    ComponentViewHolder(itemView) {
    lateinit var component: ValidationComponent

    private val errorView = itemView.findViewById<TextView>(R.id.shake_sdk_input_error)

    init {
        errorView.setTextColor(ColorResources.getColor(itemView.context, R.color.shake_sdk_error_color))
    }

    override fun bind() {
        // With a null limit the text is left as it was, which after recycling may be another row's
        // message.
        component.limit?.let {
            errorView.setText(it)
        }
        if (component.isEnabled) {
            errorView.visibility = View.VISIBLE
        } else {
            errorView.visibility = View.GONE
        }
    }
}
