/*
 * Bottom sheet that lists the restrictions passed in its arguments. show() copies the list into an
 * ArrayList under EXTRA_RESTRICTIONS and shows the dialog. onViewCreated reads the list back,
 * using the typed getParcelableArrayList on Tiramisu and later and the older call otherwise, and
 * hands it to a RestrictionsAdapter. If no list is found, the dialog dismisses itself and logs a
 * warning. Tapping the header image dismisses the dialog.
 */
package com.ixlelix.android.fragment

import adapter.RestrictionsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.setArguments
import app.res2.BottomSheetThemes
import app.res2.BuildChecks
import app.binding2.ListHeaderBinding
import app.state.Restriction
import timber.log.Timber

class RestrictionsDialogFragment : BottomSheetDialogFragment() {
    private var binding: ListHeaderBinding? = null

    companion object {
        fun show(manager: FragmentManager, restrictions: List<Restriction>) {
            // The block's receiver is the Bundle that setArguments supplies, and it is passed on
            // as the argument bundle.
            val dialog = setArguments(RestrictionsDialogFragment()) {
                putRestrictions(restrictions, this)
            }
            dialog.show(manager, "RestrictionDialog")
        }

        private fun putRestrictions(restrictions: List<Restriction>, args: Bundle) {
            // Copied into an ArrayList because putParcelableArrayList takes that type rather than
            // a List.
            args.putParcelableArrayList("EXTRA_RESTRICTIONS", ArrayList(restrictions))
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private fun getBinding(): ListHeaderBinding {
        return binding!!
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    override fun getTheme(): Int {
        return BottomSheetThemes.restrictionsTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        val inflated = ListHeaderBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = getBinding()
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        val restrictions = if (args != null) {
            if (BuildChecks.isAtLeastTiramisu()) {
                args.getParcelableArrayList("EXTRA_RESTRICTIONS", Restriction::class.java)
            } else {
                args.getParcelableArrayList<Restriction>("EXTRA_RESTRICTIONS")
            }
        } else null

        if (restrictions != null) {
            val list = binding.listHeaderList
            val adapter = RestrictionsAdapter()
            adapter.submitList(restrictions)
            list.adapter = adapter
        } else {
            // dismiss() does not return early, so the header image listener below is still bound.
            dismiss()
            Timber.w("Restrictions dialog was shown but no restrictions were provided")
        }

        binding.listHeaderImage.setOnClickListener { onDismissClicked(it) }
    }

    /**
     * Uses the same theme that getTheme returns for the bottom sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), getTheme())
    }
}
