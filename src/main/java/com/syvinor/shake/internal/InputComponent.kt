/*
 * Holds the mutable state and callbacks for a text input row with view type 1, including its
 * validation limits; by default maxLength is 10000, minLength and maxLines are unset, and lines is
 * 1.
 */
package com.syvinor.shake.internal

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

internal class InputComponent(
    var key: String = "",
    @StringRes var labelRes: Int? = null,
    var value: String? = null,
    var text: String = "",
    var enabled: Boolean = true,
    var minLength: Int? = null,
    var maxLines: Int? = null,
    var lines: Int = 1,
    var maxLength: Int? = 10000,
    var required: Boolean = false,
    var onTextChanged: ((text: String) -> Unit)? = null,
    var onSubmit: ((text: String) -> Unit)? = null,
    var onValidate: ((text: String) -> Unit)? = null,
    id: Int = RecyclerView.NO_ID.toInt(),
    tag: String = ""
) : BaseListItem(
    id,
    1,
    tag
)
