/*
 * Runs a bottom-sheet calendar where the user picks up to 30 rebooking days, starting today. The
 * footer shows how many days are picked and their total price. Callers use the Fragment.show
 * extension, which puts the prices and the start and end calendars into the arguments, shows the
 * sheet, and registers a listener on the parent fragment manager. The order is onCreate reading
 * the arguments, then onCreateView setting binding, then onViewCreated configuring the calendar.
 * Confirming publishes the start, the end and the picked dates under the key "result", then
 * dismisses the sheet.
 */
package com.ixlelix.android.fragment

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
import app.booking.util.toCalendar
import app.binding2.CalendarSelectionBinding
import app.res2.BottomSheetThemes
import app.res2.BuildChecks
import app.res2.ResourceIds2
import calendar.CalendarDatesInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.ui.DatesSelected
import com.ixlelix.android.ui.RebookDatesPricesInfo
import com.ixlelix.android.util.setBottomSheetHeight
import com.ixlelix.components.searchcalendar.MultiDaySelectionCalendarView
import java.util.Calendar
import java.util.Date

class RebookDatePickerFragment : BottomSheetDialogFragment(), MultiDaySelectionCalendarView.SelectionListener {
    private lateinit var rebookDatesPricesInfo: RebookDatesPricesInfo
    private lateinit var start: Calendar
    private lateinit var end: Calendar
    /**
     * This field is assigned only in onSelectionUpdated, and the button stays disabled until that
     * callback delivers a non-empty list, so the click handler always finds it set.
     */
    private lateinit var dates: List<Date>

    private lateinit var binding: CalendarSelectionBinding

    // Sums the price of each selected date, matched to the price map by day of year
    private fun sumSelectedPrices(datesSelected: List<Date>): Int =
        datesSelected
            .map { it.toCalendar().get(Calendar.DAY_OF_YEAR) }
            .map { dayOfYear ->
                rebookDatesPricesInfo.datePrices
                    .filterKeys { it.toCalendar().get(Calendar.DAY_OF_YEAR) == dayOfYear }.values.firstOrNull()?.toInt() ?: 0
            }.sum()

    /**
     * The key "result" must match the one passed to setFragmentResultListener in showDialog, or
     * the caller's callback never runs.
     */
    private fun publishResult(result: RebookPowerBookingDatePickerResult) {
        setFragmentResult("result", bundleOf("result" to result))
        dismiss()
    }

    override fun onSelectionUpdated(selectedDates: List<Date>) {
        dates = selectedDates
        binding.footerText.visibility = if (dates.isNotEmpty()) View.VISIBLE else View.GONE
        binding.button.isEnabled = dates.isNotEmpty()
        // For example, three picked days priced 100, 120 and one day with no price entry produce
        // the values 3 and 220, because the missing day counts as 0.
        binding.footerText.text = resources.getString(
            ResourceIds2.selectedDaysSummary,
            dates.size,
            sumSelectedPrices(dates)
        )
        // 30 is the maximum selection passed to CalendarDatesInfo in onViewCreated, so this extra
        // text appears only when the limit is reached.
        if (dates.size == 30) {
            binding.footerText.append(getString(ResourceIds2.maxDaysSelected))
        }
    }

    override fun getTheme(): Int = BottomSheetThemes.datePickerSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // When BuildChecks.hasTypedExtras() is true, the class-typed getSerializable overload
            // is used; otherwise an untyped read with a safe cast is used. A missing or
            // wrong-typed value falls back to an empty price map.
            rebookDatesPricesInfo = (if (BuildChecks.hasTypedExtras()) {
                getSerializable("dateprices", RebookDatesPricesInfo::class.java)
            } else {
                getSerializable("dateprices") as? RebookDatesPricesInfo
            }) ?: RebookDatesPricesInfo(mapOf())
            // Missing start or end values default to the current time; both are passed back
            // unchanged in the result.
            start = (if (BuildChecks.hasTypedExtras()) {
                getSerializable("start", Calendar::class.java)
            } else {
                getSerializable("start") as? Calendar
            }) ?: Calendar.getInstance()
            end = (if (BuildChecks.hasTypedExtras()) {
                getSerializable("end", Calendar::class.java)
            } else {
                getSerializable("end") as? Calendar
            }) ?: Calendar.getInstance()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return CalendarSelectionBinding.inflate(inflater, container, false)
            .apply { binding = this }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setBottomSheetHeight()
        val calendarView = binding.calendar
        // Selectable range: today through the next 29 days, at most 30 days
        val lastSelectableDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 29) }.time
        // The Int price map is converted to Double values for setDatesInfo.
        calendarView.setDatesInfo(
            CalendarDatesInfo(
                Date(),
                lastSelectableDate,
                Date(),
                30,
                ArrayList()
            ),
            rebookDatesPricesInfo.datePrices.mapValues { it.value.toDouble() }
        )

        calendarView.setOnSelectionUpdatedListener(this)
        binding.icon.setOnClickListener { dismiss() }

        binding.button.isEnabled = false
        binding.button.setOnClickListener {
            // toList() hands the result its own copy of the current selection.
            publishResult(RebookPowerBookingDatePickerResult(start, end, DatesSelected(dates.toList())))
        }
    }

    companion object {
        /**
         * Uses the caller's parentFragmentManager and the caller itself as the lifecycle owner, so
         * results are delivered only while the caller is at least started.
         */
        fun Fragment.show(datesPricesInfo: RebookDatesPricesInfo, start: Calendar, end: Calendar, onDateSelected: (RebookPowerBookingDatePickerResult) -> Unit) =
            showDialog(parentFragmentManager, this, datesPricesInfo, start, end, onDateSelected)

        private fun showDialog(manager: FragmentManager, owner: LifecycleOwner, info: RebookDatesPricesInfo, start: Calendar, end: Calendar, function: (RebookPowerBookingDatePickerResult) -> Unit) {
            bundleOf("dateprices" to info, "start" to start, "end" to end)
                .let { args ->
                    RebookDatePickerFragment()
                        .apply {
                            arguments = args
                        }.also {
                            it.show(manager, "rebook-powerbooking-date-picker")
                        }
                }
            // Registering again for the same key replaces the previous listener, so only the
            // latest callback runs.
            manager.setFragmentResultListener("result", owner) { s: String, bundle: Bundle ->
                onResultReceived(function, s, bundle)
            }
        }

        /**
         * A bundle without a readable RebookPowerBookingDatePickerResult is ignored and the callback is not invoked.
         */
        private fun onResultReceived(function: (RebookPowerBookingDatePickerResult) -> Unit, requestKey: String, bundle: Bundle) {
            (if (BuildChecks.hasTypedExtras()) {
                bundle.getSerializable("result", RebookPowerBookingDatePickerResult::class.java)
            } else {
                bundle.getSerializable("result") as? RebookPowerBookingDatePickerResult
            })
                ?.also(function)
        }
    }
}
