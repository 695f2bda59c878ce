/*
 * Shows a bottom sheet that lists cancellation restrictions passed in through fragment arguments.
 * show() stores the list under a fixed key, and onViewCreated reads it back with the getter
 * matching the platform version, feeds it to the list adapter, or dismisses and logs when the list
 * is absent. The binding exists only between onCreateView and onDestroyView. The companion
 * extension turns a RefundRestriction into a CancellationRestriction: Refundable when a cancel-by
 * time exists, NonRefundable otherwise. Both variants format their dates in the calendar's own
 * time zone.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import app.binding2.ScrollRecyclerBinding
import app.res2.BottomSheetThemes
import app.res2.BuildChecks
import adapters.CancellationRestrictionAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.datamodel.RefundRestriction
import com.ixlelix.android.model.CancellationRestriction
import com.ixlelix.android.utility.DateFormatter
import java.util.Calendar
import timber.log.Timber

class CancellationRestrictionDialogFragment : BottomSheetDialogFragment() {

    private var binding: ScrollRecyclerBinding? = null

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView.
     */
    private val getBinding get() = binding!!


    override fun getTheme(): Int {
        return BottomSheetThemes.dialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NestedScrollView {
        binding = ScrollRecyclerBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val restrictions: List<CancellationRestriction>? =
            arguments?.let { args ->
                if (BuildChecks.isTiramisu()) {
                    args.getParcelableArrayList("EXTRA_CANCELLATION_RESTRICTIONS", CancellationRestriction::class.java)
                } else {
                    @Suppress("deprecation")
                    args.getParcelableArrayList("EXTRA_CANCELLATION_RESTRICTIONS")
                }
            }

        // An empty list still shows the sheet, with no rows; only a missing list dismisses it.
        if (restrictions != null) {
            val adapter = CancellationRestrictionAdapter()
            adapter.submitList(restrictions)
            getBinding.recyclerView.adapter = adapter
        } else {
            dismiss()
            Timber.w("Cancellation restrictions not provided")
        }

        // The listener is set even after dismiss(), so it is still attached while the view is torn
        // down.
        getBinding.imageView.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        fun show(manager: FragmentManager, cancellationRestrictions: List<CancellationRestriction>) {
            CancellationRestrictionDialogFragment().apply {
                arguments = bundleOf(
                    "EXTRA_CANCELLATION_RESTRICTIONS" to cancellationRestrictions
                )
            }.show(manager, "CancellationRestrictionDialog")
        }

        private fun formatTime(calendar: Calendar, formatIndex: Int): String {
            // The formatter uses the calendar's own time zone, so times appear as recorded in that
            // zone, not in the device's zone.
            return DateFormatter.getFormatInZone(formatIndex, calendar.timeZone).format(calendar.time)
        }

        /**
         * For example, a restriction with a cancelByTime becomes Refundable, with startDate
         * formatted using format index 6 and the cancel-by time using index 7. Without one, it
         * becomes NonRefundable with only the reservation date.
         */
        fun RefundRestriction.toCancellationRestriction(): CancellationRestriction {
            return CancellationRestriction(
                description = this.cancelByTime?.let {
                    CancellationRestriction.Description.Refundable(
                        reservationDate = formatTime(startDate, 6),
                        cancelBy = formatTime(it, 7)
                    )
                } ?: CancellationRestriction.Description.NonRefundable(
                    reservationDate = formatTime(startDate, 6)
                )
            )
        }
    }
}
