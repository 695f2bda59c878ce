/*
 * Builds the content view of a bottom-sheet message dialog from optional arguments: each of image,
 * title, message and button is hidden when its argument is null and filled in otherwise, and the
 * logo is hidden unless showLogo is true. The dismiss callback goes to BottomSheetController, and
 * a button tap runs buttonAction before dismissAndClear.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.R
import com.syvinor.shake.internal.view.ShakeLogoView

internal class DialogFactory(
    private val title: String?,
    private val message: String?,
    private val buttonText: String? = null,
    private val buttonAction: (() -> Unit)? = null,
    private val onDismissAction: (() -> Unit)? = null,
    private val image: Int? = null,
    private val showLogo: Boolean = false,
) : BottomSheetController(onDismissAction) {
    override fun createContentView(inflater: LayoutInflater): View {
        // Inflated with a null root, so layout params on the XML root element are not applied
        // here.
        val view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_message, null)

        val imageView = view.findViewById<ImageView>(R.id.shake_sdk_dialog_image)
        if (image == null) {
            imageView.visibility = View.GONE
        } else {
            // image is a drawable resource id, not a bitmap.
            imageView.setImageResource(image)
        }

        val dialogTitle = view.findViewById<TextView>(R.id.shake_sdk_dialog_title)
        if (title == null) {
            dialogTitle.visibility = View.GONE
        } else {
            dialogTitle.text = title
        }

        val dialogMessage = view.findViewById<TextView>(R.id.shake_sdk_dialog_message)
        if (message == null) {
            dialogMessage.visibility = View.GONE
        } else {
            dialogMessage.text = message
        }

        val dialogButton = view.findViewById<MaterialButton>(R.id.shake_sdk_dialog_button)
        if (buttonText == null) {
            dialogButton.visibility = View.GONE
        } else {
            dialogButton.text = buttonText
        }
        // Attached even when buttonText is null; the button is then gone and cannot be tapped. A
        // null buttonAction still dismisses the sheet.
        dialogButton.setOnSafeClickListener {
            buttonAction?.invoke()
            this.dismissAndClear()
        }

        val shakeBrandLogo = view.findViewById<ShakeLogoView>(R.id.shake_sdk_dialog_logo)
        if (showLogo == false) {
            shakeBrandLogo.visibility = View.GONE
        }

        return view
    }
}
