/*
 * A LinearLayout row that implements Checkable and shows its state by recoloring its
 * dialog_list_row_text child between the checked and unchecked colors, so list views that drive
 * Checkable children can mark it as selected.
 */
package com.ixlelix.android.widget

import uiresources.R

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

class CheckableDialogListRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), Checkable {

    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        // Work happens only on a real change, so setChecked(false) on a new row leaves the text
        // color from the layout untouched.
        if (this.checked != checked) {
            this.checked = checked
            // Looked up on every change; a row without this child still tracks its state but shows
            // no color change.
            val textView = findViewById<TextView>(R.id.dialog_list_row_text)
            if (this.checked) {
                textView?.setTextColor(ContextCompat.getColor(context, R.color.dialog_row_checked_text))
            } else {
                textView?.setTextColor(ContextCompat.getColor(context, R.color.dialog_row_unchecked_text))
            }
        }
    }

    override fun toggle() {
        // Assigning isChecked calls setChecked, so toggling also recolors the text.
        isChecked = !checked
    }
}
