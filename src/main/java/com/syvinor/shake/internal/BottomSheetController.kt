/*
 * Wraps subclass-supplied content in a themed card and shows it as a Material bottom sheet dialog.
 * buildDialog must run first with a non-null context; until then isShowing returns false and show
 * or dismiss calls do nothing, and later buildDialog calls keep the first dialog.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R

/**
 * The listener is read only when the dialog is dismissed, so clearing it later suppresses the
 * callback.
 */
abstract class BottomSheetController(private var onDismissListener: (() -> Unit)? = null) {
    private var dialog: BottomSheetDialog? = null

    protected abstract fun createContentView(inflater: LayoutInflater): View

    fun buildDialog(context: Context?): BottomSheetController {
        context ?: return this
        if (dialog != null) return this

        val contextWrapper = ContextThemeWrapper(
            context,
            R.style.shake_sdk_AppTheme
        )

        val inflater = LayoutInflater.from(contextWrapper)
        val cardLayout = R.layout.shake_sdk_bottom_sheet_dialog
        val dialogView = createContentView(inflater)

        inflater.inflate(cardLayout, null).let { rootLayout ->
            val cardView = rootLayout as MaterialCardView
            cardView.addView(dialogView)
            dialog = BottomSheetDialog(
                contextWrapper,
                R.style.shake_sdk_BottomSheetDialog
            ).apply {
                setContentView(cardView)
                setOnDismissListener {
                    onDismissListener?.invoke()
                }
                // Configure the sheet's behavior.
                behavior.Z0(3)
                behavior.Y0(true)
            }
        }

        return this
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    fun showDialog() {
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun dismissAndClear() {
        if (dialog == null) return
        // Cleared before dismissing so this dismissal does not invoke the listener; the dialog
        // reference stays set, so buildDialog still returns early afterwards.
        onDismissListener = null
        dialog?.dismiss()
    }
}
