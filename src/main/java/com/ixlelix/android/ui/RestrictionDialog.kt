/*
 * Shows a list of restrictions in a bottom sheet. The show helper copies the list into the
 * fragment's arguments as parcelables; onViewCreated reads it back and hands it to a
 * RestrictionsAdapter, or dismisses and logs a warning when the arguments or the list are missing.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.ixlelix.android.ui

import adapter.RestrictionsAdapter
import app.state.Restriction
import app.res2.BottomSheetThemes as DialogRes
import core.isAtLeastTiramisu
import databinding.RestrictionDialogBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class RestrictionDialog : BottomSheetDialogFragment() {

    /**
     * Null outside the view's lifetime; cleared in onDestroyView so the dialog keeps no views
     * after they are destroyed.
     */
    private var binding: RestrictionDialogBinding? = null

    /**
     * Non-null shortcut for use between onCreateView and onDestroyView; reading it outside that
     * window throws.
     */
    private val _binding: RestrictionDialogBinding
        get() = binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(
            requireContext(),
            getTheme()
        )
    }

    override fun getTheme() = DialogRes.bottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = RestrictionDialogBinding.inflate(inflater, container, false)

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments: Bundle? = this.arguments
        if (arguments == null) {
            dismiss()
            Timber.w("Restrictions dialog was shown but no restrictions were provided")
        } else {
            // Typed read on Android 13 and later; the older call relies on the generic type
            // argument instead.
            val restrictions = if (isAtLeastTiramisu()) {
                arguments.getParcelableArrayList(EXTRA_RESTRICTIONS, Restriction::class.java)
            } else {
                arguments.getParcelableArrayList<Restriction>(EXTRA_RESTRICTIONS)
            }

            // Both missing cases dismiss first and then log, and the close listener below is set
            // on every path.
            if (restrictions == null) {
                dismiss()
                Timber.w("Restrictions dialog was shown but no restrictions were provided")
            } else {
                _binding.restrictionsList.adapter =
                    RestrictionsAdapter().apply { submitList(restrictions) }
            }
        }
        _binding.closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        private const val EXTRA_RESTRICTIONS = "EXTRA_RESTRICTIONS"

        fun show(fragmentManager: FragmentManager, restrictions: List<Restriction>) {
            // Creates a fresh dialog on each call and shows it under a fixed tag.
            RestrictionDialog().apply { arguments = Bundle().also { putRestrictions(restrictions, it) } }
                .show(fragmentManager, "RestrictionDialog")
        }

        private fun putRestrictions(restrictions: List<Restriction>, bundle: Bundle) {
            // Copied into an ArrayList because the given List may not be one
            val arrayRestrictions = ArrayList(restrictions)
            bundle.putParcelableArrayList(EXTRA_RESTRICTIONS, arrayRestrictions)
        }
    }
}
