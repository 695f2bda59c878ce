/*
 * Form component offering a list of ShakePickerItem choices under a key. It is labelled by an Int
 * or by a String, depending on the constructor.
 */
package com.syvinor.shake.form

import androidx.annotation.Keep

@Keep
class ShakePicker : ShakeFormComponent {

    var key: String = ""

    var label: Int? = null

    var labelValue: String? = null

    /**
     * Both constructors replace this default with the list they are given.
     */
    var items: List<ShakePickerItem> = mutableListOf()

    companion object {
        const val TYPE = "picker"
    }

    constructor(key: String, label: Int, items: List<ShakePickerItem>) : super(
        type = TYPE
    ) {
        this.key = key
        this.label = label
        this.items = items
    }

    constructor(key: String, label: String?, items: List<ShakePickerItem>) : super(
        type = TYPE
    ) {
        this.key = key
        this.labelValue = label
        this.items = items
    }

}
