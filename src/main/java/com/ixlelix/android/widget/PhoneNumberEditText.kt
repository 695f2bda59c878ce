package com.ixlelix.android.widget

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.R.attr

/**
 * Custom edit text that uses the phone input type and formats phone numbers as they are typed.
 */
class PhoneNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = attr.editTextStyle
) : CustomFontEditText(context, attrs, defStyle) {

    init {
        // Phone input type brings up the dial-pad style keyboard.
        inputType = InputType.TYPE_CLASS_PHONE
        // Reformats the number in place as each digit is typed.
        addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }
}
