package com.syvinor.shake.internal

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

internal object KeyboardUtils {
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Find the currently focused view, so we can grab the correct window token from it.
        var view: View? = activity.currentFocus

        // With nothing focused there is no window token to pass, so the call does nothing.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            // Clearing focus after hiding stops the focused field from pulling the keyboard back
            // up.
            view.clearFocus()
        }
    }
}
