/*
 * Form component for a text entry identified by key, with an initial value and a required flag. It
 * is labelled either by an Int through one constructor or by a String through the other.
 */
package com.syvinor.shake.form

import androidx.annotation.Keep

@Keep
class ShakeTextInput : ShakeFormComponent {

    var key: String

    var label: Int? = null

    var labelValue: String? = null

    var initialValue = ""

    var required = false

    companion object {
        const val TYPE = "text_input"
    }

    constructor(key: String, label: Int, initialValue: String = "", required: Boolean = false) : super(
        type = TYPE
    ) {
        this.key = key
        this.label = label
        this.initialValue = initialValue
        this.required = required
    }

    /**
     * Leaves label null, and labelValue may itself be null.
     */
    constructor(key: String, label: String?, initialValue: String = "", required: Boolean = false) : super(
        type = TYPE
    ) {
        this.key = key
        this.labelValue = label
        this.initialValue = initialValue
        this.required = required
    }

}
