/*
 * Shows a bottom sheet calendar where the user picks up to 30 days for rebooking, with day prices
 * taken from the passed price map, and hands the pick back to the caller. Callers use the
 * Fragment.show extension, which packs the price info and the start and end calendars into the
 * arguments and registers a result listener. onCreate unpacks those arguments, onViewCreated
 * builds the calendar, and each selection change updates the summary text and the confirm button.
 * Confirming wraps start, end and the selected dates into a result sent under REQUEST_KEY, which
 * the listener decodes and passes to the callback.
 */
package com.ixlelix.android.ui

import core.AppResources
import core.BuildVersion
import core.DialogRes
import dateutil.toCalendar
import databinding.RebookDatePickerBinding
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.ViewUtils
import com.ixlelix.components.searchcalendar.MultiDaySelectionCalendarView
import calendar.CalendarConfig
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class RebookPowerBookingDatePickerDialog : BottomSheetDialogFragment(), MultiDaySelectionCalendarView.OnSelectionUpdatedListener {
    /**
     * Set in onCreate from the arguments; start and end go unchanged into the result.
     */
    private lateinit var rebookDatesPricesInfo: RebookDatesPricesInfo
    private lateinit var start: Calendar
    private lateinit var end: Calendar
    /**
     * Latest selection from the calendar, first assigned in onSelectionUpdated; confirm stays
     * disabled until a non-empty selection arrives.
     */
    private lateinit var dates: List<Date>
    private lateinit var binding: RebookDatePickerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = RebookDatePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            getTheme()
        )
    }

    override fun getTheme() = DialogRes.bottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each value is read with the typed getSerializable on Android 13 and later and with a
        // safe cast before; a missing or wrong-typed entry falls back to an empty price map or to
        // the current time.
        arguments?.let { safeArgs ->
            rebookDatesPricesInfo = (if (BuildVersion.isAtLeastTiramisu()) {
                safeArgs.getSerializable(PASS_DATE_PRICE_INFO, RebookDatesPricesInfo::class.java)
            } else {
                safeArgs.getSerializable(PASS_DATE_PRICE_INFO) as? RebookDatesPricesInfo
            }) ?: RebookDatesPricesInfo(emptyMap())
            start = (if (BuildVersion.isAtLeastTiramisu()) {
                safeArgs.getSerializable(PASS_START, Calendar::class.java)
            } else {
                safeArgs.getSerializable(PASS_START) as? Calendar
            }) ?: Calendar.getInstance()
            end = (if (BuildVersion.isAtLeastTiramisu()) {
                safeArgs.getSerializable(PASS_END, Calendar::class.java)
            } else {
                safeArgs.getSerializable(PASS_END) as? Calendar
            }) ?: Calendar.getInstance()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewUtils.setUpBottomSheet(this)

        // With DEFAULT_MAX_RANGE_LENGTH of 30 this moves 29 days ahead, so the calendar spans
        // today plus 29 more days, 30 days counted inclusively.
        val calendarStartDate = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, DEFAULT_MAX_RANGE_LENGTH - 1)
        }
        val calendarEndDate = calendarStartDate.time

        val config = CalendarConfig(
            calendarStartDate = Date(),
            calendarEndDate = calendarEndDate,
            viewFromDate = Date(),
            maxDaysAllowedToSelect = DEFAULT_MAX_RANGE_LENGTH,
            restrictedDays = ArrayList()
        )
        val priceMap = rebookDatesPricesInfo.datePrices
        binding.calendar.initialize(config, priceMap)
        binding.calendar.setOnSelectionUpdatedListener(this)
        binding.closeButton.setOnClickListener(::onCloseClicked)
        // Disabled until onSelectionUpdated reports at least one day.
        binding.confirmButton.isEnabled = false
        binding.confirmButton.setOnClickListener { onConfirmClicked() }
    }

    /**
     * Sums the price of each selected day by matching only the day-of-year against the price map
     * keys, so the year is ignored. For example, selected days priced 12.0 and 15.5 add up to 12 +
     * 15 = 27, because each value is truncated to an Int. A selected day with no price entry adds
     * 0.
     */
    private fun calculateTotalPrice(lastDates: List<Date>): Int {
        var price = 0
        lastDates.map { date ->
            date.toCalendar().get(Calendar.DAY_OF_YEAR)
        }.forEach { dayOfYear ->
            price += rebookDatesPricesInfo.datePrices.filterKeys { date ->
                date.toCalendar().get(Calendar.DAY_OF_YEAR) == dayOfYear
            }.values.firstOrNull()?.toFloat()?.toInt() ?: 0
        }
        return price
    }

    override fun onSelectionUpdated(selectedDates: List<Date>) {
        this.dates = selectedDates
        // The summary text is rebuilt even for an empty selection, but the view is hidden then.
        binding.daysSelected.visibility =
            if (selectedDates.isNotEmpty()) View.VISIBLE else View.GONE
        binding.confirmButton.isEnabled = selectedDates.isNotEmpty()
        binding.daysSelected.text = resources.getString(
            AppResources.daysSelectedSummary,
            selectedDates.size,
            calculateTotalPrice(selectedDates)
        )
        // Reaching exactly 30 selected days, the same cap given to the calendar, appends the
        // max-days note to the summary.
        if (selectedDates.size == DEFAULT_MAX_RANGE_LENGTH) {
            binding.daysSelected.append(getString(AppResources.maxDaysSelected))
        }
    }

    private fun onCloseClicked(view: View) {
        q0()
    }

    private fun onConfirmClicked() {
        // toList takes a copy, so the result does not share the list handed in by the calendar.
        sendResult(RebookPowerBookingDatePickerResult(start, end, DatesSelected(dates.toList())))
    }

    private fun sendResult(result: RebookPowerBookingDatePickerResult) {
        // The result is stored under BUNDLE_KEY_RESULT in a bundle sent with REQUEST_KEY, the key
        // showDialogFragment listens for.
        setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY_RESULT to result))
        q0()
    }

    companion object {
        private const val REQUEST_KEY = "result"
        private const val BUNDLE_KEY_RESULT = "result"
        private const val PASS_DATE_PRICE_INFO = "dateprices"
        private const val PASS_START = "start"
        private const val PASS_END = "end"
        /**
         * Caps both the number of selectable days and the length of the calendar range.
         */
        private const val DEFAULT_MAX_RANGE_LENGTH = 30

        /**
         * Extension for Fragment callers: uses the caller's parentFragmentManager and the caller
         * itself as lifecycle owner for the result listener.
         */
        fun Fragment.show(
            datesPricesInfo: RebookDatesPricesInfo,
            start: Calendar,
            end: Calendar,
            onDateSelected: (RebookPowerBookingDatePickerResult) -> Unit
        ) {
            showDialogFragment(
                parentFragmentManager,
                this,
                datesPricesInfo,
                start,
                end,
                onDateSelected
            )
        }

        private fun showDialogFragment(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            datesPricesInfo: RebookDatesPricesInfo,
            start: Calendar,
            end: Calendar,
            onDateSelected: (RebookPowerBookingDatePickerResult) -> Unit
        ) {
            val dialogFragment = RebookPowerBookingDatePickerDialog().apply {
                // Calendars and the price info go in as Serializable values, matching how onCreate
                // reads them back.
                arguments = bundleOf(
                    PASS_DATE_PRICE_INFO to datesPricesInfo,
                    PASS_START to start,
                    PASS_END to end
                )
            }
            dialogFragment.E0(fragmentManager, "rebook-powerbooking-date-picker")
            // Bound to lifecycleOwner, so results arrive only while that owner is at least
            // started, and the listener is removed when it is destroyed.
            fragmentManager.setFragmentResultListener(REQUEST_KEY, lifecycleOwner) { _, result ->
                onResultReceived(onDateSelected, REQUEST_KEY, result)
            }
        }

        private fun onResultReceived(
            onDateSelected: (RebookPowerBookingDatePickerResult) -> Unit,
            requestKey: String,
            bundle: Bundle
        ) {
            // Decoding mirrors onCreate: a typed read on Android 13 and later, a safe cast before;
            // a missing or mismatched result is dropped without calling onDateSelected.
            val result = if (BuildVersion.isAtLeastTiramisu()) {
                bundle.getSerializable(
                    BUNDLE_KEY_RESULT,
                    RebookPowerBookingDatePickerResult::class.java
                )
            } else {
                bundle.getSerializable(BUNDLE_KEY_RESULT) as? RebookPowerBookingDatePickerResult
            }
            result?.run {
                onDateSelected(this)
            }
        }
    }
}
