/*
 * Base bottom sheet fragment that applies the standard sheet theme; it is open, so subclasses
 * supply the content while getTheme feeds onCreateDialog.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.os.Bundle
import app.di2.DialogStyleProvider
import app.res2.BottomSheetThemes
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class SimpleBottomSheetDialog : BottomSheetDialogFragment(), DialogStyleProvider {
    override fun getTheme(): Int {
        return BottomSheetThemes.standard
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme here resolves through getTheme.
        return BottomSheetDialog(requireContext(), theme)
    }
}
