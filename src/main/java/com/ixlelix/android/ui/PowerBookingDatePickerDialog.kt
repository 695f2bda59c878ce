/*
 * Shows a bottom-sheet calendar for picking up to MAX_RANGE dates between today and two months and
 * one day ahead. It starts from the selection passed in the nav args. The same mutable list goes
 * into CalendarConfig and is copied into the DatesSelected result on close, done or cancel. The
 * selection listener only refreshes the label, so the result is whatever that list holds when the
 * sheet is dismissed.
 */
package com.ixlelix.android.ui

import res.AppResources
import res.PluralRes
import databinding.CheckoutViewModel
import android.content.DialogInterface
import androidx.core.view.isVisible
import com.ixlelix.android.util.setupDialogWindow
import calendar.CalendarConfig
import navigation.navArgs
import java.util.Calendar
import java.util.Date
import kotlin.reflect.KClass

class PowerBookingDatePickerDialog :
    IxleLixBottomSheetDialogFragment<PowerBookingDatePickerDialogArgs, CheckoutViewModel>() {

    private companion object {
        /**
         * Caps the calendar selection and also sets the count at which the max-days note is
         * appended.
         */
        const val MAX_RANGE = 30
    }

    protected val navArgs by navArgs<PowerBookingDatePickerDialogArgs>()
    /**
     * Lazy so the nav args are read only once the fragment has them; toMutableList makes a
     * separate list, so the passed-in selection is not modified.
     */
    private val selectedDatesLazy: MutableList<Date> by lazy {
        navArgs.currentSelection.selectedDates.toMutableList()
    }

    private val selectedDates: MutableList<Date>
        get() = selectedDatesLazy

    override fun bindingClass(): KClass<CheckoutViewModel> = CheckoutViewModel::class

    override fun bind(viewBinding: CheckoutViewModel) {
        setupDialogWindow()
        // Lets back or an outside tap cancel the sheet, which goes to onCancel and still returns
        // the dates.
        isCancelable = true
        updateDaysSelected(selectedDates)

        val start = Date()
        // Dates can be selected up to two months and one day ahead
        val end = Calendar.getInstance().run {
            add(Calendar.MONTH, 2)
            add(Calendar.DATE, 1)
            time
        }
        viewBinding.calendarView.setup(
            CalendarConfig(
                rangeStartDate = start,
                rangeEndDate = end,
                initialSelectedDate = Date(),
                maxDaysSelected = MAX_RANGE,
                selectedDates = selectedDates
            )
        )
        viewBinding.closeButton.setOnClickListener {
            // toList snapshots the dates, so later changes to the shared list do not alter the
            // delivered result.
            dismissWithResult(DatesSelected(selectedDates = selectedDates.toList()))
        }

        viewBinding.doneButton.setOnClickListener {
            dismissWithResult(DatesSelected(selectedDates = selectedDates.toList()))
        }

        viewBinding.calendarView.setOnSelectionUpdatedListener {
            updateDaysSelected(it)
        }

        ixleLixAnalytics.trackScreenShown()
    }

    override fun onCancel(dialog: DialogInterface) {
        dismissWithResult(DatesSelected(selectedDates.toList()))
    }

    /**
     * This parameter shadows the selectedDates property; the listener passes the calendar's list
     * here.
     */
    private fun updateDaysSelected(selectedDates: List<Date>) {
        with(binding) {
            // An empty selection hides the label and disables Done; Close and cancel still return
            // the empty list.
            daysSelected.isVisible = selectedDates.isNotEmpty()
            doneButton.isEnabled = selectedDates.isNotEmpty()
            // The size is both the plural selector and the format argument, so 3 dates give the
            // plural form for 3, filled with 3.
            daysSelected.text = resources.getQuantityString(
                PluralRes.daysSelected,
                selectedDates.size,
                selectedDates.size
            )
            // The note is added only when the count equals MAX_RANGE exactly.
            if (selectedDates.size == MAX_RANGE) {
                daysSelected.append(getString(AppResources.maxDaysSelected))
            }
        }
    }
}
