/*
 * Form component with no fields of its own, typed by TYPE.
 */
package com.syvinor.shake.form

import androidx.annotation.Keep

@Keep
class ShakeInspectButton : ShakeFormComponent(type = TYPE) {

    companion object {
        const val TYPE = "inspect"
    }

}
