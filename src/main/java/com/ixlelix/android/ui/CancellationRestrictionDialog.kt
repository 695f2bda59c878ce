/*
 * Shows a bottom sheet listing cancellation restrictions. show stores the list in the fragment
 * arguments, and onViewCreated reads it back into a RestrictionAdapter. q0 is called when the list
 * is absent or the close button is tapped. toRestrictionItem turns a RefundRestriction into the
 * shown item, holding either a start-to-end time range or only a start time.
 */
package com.ixlelix.android.ui

import adapter.RestrictionAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import app.BuildVersion
import app.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.datamodel.RefundRestriction
import databinding.CancellationRestrictionsBinding
import restriction.RestrictionItem
import restriction.RestrictionItem.RestrictionContent
import time.DateFormats
import timber.log.Timber
import java.util.Calendar

class CancellationRestrictionDialog : BottomSheetDialogFragment() {

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    private var binding: CancellationRestrictionsBinding? = null
    /**
     * The !! throws if this is used before onCreateView or after onDestroyView, so it is valid
     * only between those two calls.
     */
    private val bindingNonNull: CancellationRestrictionsBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NestedScrollView {
        binding = CancellationRestrictionsBinding.inflate(inflater, container, false)
        return bindingNonNull.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments and a missing list take the same path: q0 is called and a debug
        // message is logged.
        arguments?.let { arguments ->
            val cancellationRestrictions: List<RestrictionItem>? =
                if (BuildVersion.isTiramisuOrLater()) {
                    // The typed getter is used from Tiramisu on, and both branches read the same
                    // key that show writes.
                    arguments.getParcelableArrayList(EXTRA_CANCELLATION_RESTRICTIONS, RestrictionItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelableArrayList(EXTRA_CANCELLATION_RESTRICTIONS)
                }

            if (cancellationRestrictions != null) {
                bindingNonNull.recyclerView.adapter = RestrictionAdapter().apply {
                    submitList(cancellationRestrictions)
                }
            } else {
                q0()
                Timber.d("Cancellation restrictions not provided")
            }
        } ?: run {
            q0()
            Timber.d("Cancellation restrictions not provided")
        }

        // Set after the list branches, so the button is wired even when q0 was already called.
        bindingNonNull.closeButton.setOnClickListener { q0() }
    }

    companion object {
        private const val EXTRA_CANCELLATION_RESTRICTIONS =
            "EXTRA_CANCELLATION_RESTRICTIONS"

        /**
         * Formats the calendar's instant in the calendar's own time zone, using the formatter
         * DateFormats returns for the given pattern code.
         */
        private fun Calendar.formatTime(pattern: Int): String {
            return DateFormats.getFormatter(pattern, timeZone).format(time)
        }

        fun show(manager: FragmentManager, cancellationRestrictions: List<RestrictionItem>) {
            CancellationRestrictionDialog()
                .apply {
                    arguments = bundleOf(
                        EXTRA_CANCELLATION_RESTRICTIONS to cancellationRestrictions
                    )
                }
                .E0(manager, "CancellationRestrictionDialog")
        }

        /**
         * With a cancelByTime, the start is formatted with pattern 6 and the end with pattern 7.
         * Without one, only the start date is shown as plain text in pattern 6.
         */
        fun RefundRestriction.toRestrictionItem(): RestrictionItem = RestrictionItem(
            content = cancelByTime.let { cancelByTime ->
                if (cancelByTime != null) {
                    RestrictionContent.TimedContent(
                        startTime = startDate.formatTime(6),
                        endTime = cancelByTime.formatTime(7)
                    )
                } else {
                    RestrictionContent.PlainContent(
                        text = startDate.formatTime(6)
                    )
                }
            }
        )
    }
}
