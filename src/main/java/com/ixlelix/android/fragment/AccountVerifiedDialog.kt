/*
 * Shows a bottom sheet confirming the account, with a title for a new or a returning profile.
 * Callers go through AccountVerifiedLauncher.show, which stores the new-profile flag in the
 * arguments. onViewCreated reads that flag back to pick the title, and both the icon and the
 * button only dismiss the sheet. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding2.ActionCardBinding2 as ActionCardBinding
import app.res2.BottomSheetThemes
import res.Strings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.setArguments

class AccountVerifiedDialog : BottomSheetDialogFragment() {
    private var _binding: ActionCardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!

    override fun getTheme(): Int {
        return BottomSheetThemes.action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ActionCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding on
        // to the destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or a missing key give false, so the title falls back to welcome_back.
        val isNewUser = arguments?.getBoolean(EXTRA_IS_NEW_PROFILE) ?: false
        with(binding) {
            icon.setOnClickListener(this@AccountVerifiedDialog::onOkClicked)
            button.setOnClickListener { onCancelClicked() }
            title.setText(if (isNewUser) Strings.you_are_all_set else Strings.welcome_back)
        }
    }

    private fun onOkClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    companion object AccountVerifiedLauncher {
        private const val EXTRA_IS_NEW_PROFILE = "EXTRA_IS_NEW_PROFILE"

        /**
         * Creates the dialog with its arguments and shows it.
         */
        fun show(fragmentManager: FragmentManager, isNewProfile: Boolean) {
            AccountVerifiedDialog().setArguments { putBoolean(EXTRA_IS_NEW_PROFILE, isNewProfile) }.show(fragmentManager, "AccountVerifiedBottomSheet")
        }
    }
}
