/*
 * Lets the user pick dates in a calendar dialog, starting from the selection passed in the
 * navigation arguments, and returns the selection as a DatesSelected result. onBindingCreated sets
 * up the window and the calendar and wires the listeners, and showSelectedDates refreshes the
 * count text and the done button whenever the calendar reports a change.
 */
package com.ixlelix.android.fragment

import android.content.DialogInterface
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.binding2.CalendarPickerBinding
import calendar.CalendarDatesInfo
import com.ixlelix.android.ui.DatesSelected
import com.ixlelix.android.util.applyDialogWindow
import java.util.Calendar
import java.util.Date
import kotlin.reflect.KClass
import app.res2.PluralsRes
import res.ResourceIds

class PowerBookingDatePickerDialogFragment :
    BaseDialogFragment<PowerBookingDatePickerDialogFragmentArgs, CalendarPickerBinding>() {

    /**
     * A mutable copy of the incoming selection, created on first use. The same list is handed to
     * CalendarDatesInfo and is what every result sends.
     */
    private val selectedDates by lazy {
        args.currentSelection.selectedDates.toMutableList()
    }

    protected val args: PowerBookingDatePickerDialogFragmentArgs by navArgs<PowerBookingDatePickerDialogFragmentArgs>()

    override val bindingClass: KClass<CalendarPickerBinding>
        get() = CalendarPickerBinding::class

    override fun onBindingCreated(viewBinding: CalendarPickerBinding) {
        applyDialogWindow()
        isCancelable = true
        requireDialog().setCanceledOnTouchOutside(true)
        // Runs before the listeners are wired so the initial selection's count and done-button
        // state show right away.
        showSelectedDates(selectedDates)
        viewBinding.apply {
            val calendar = Calendar.getInstance()
            // The last selectable date is two months plus one day from now, so the 10th of a month
            // gives the 11th of the month two months later.
            calendar.add(Calendar.MONTH, 2) // to add two months
            calendar.add(Calendar.DAY_OF_MONTH, 1) // plus one day
            val twoMonthsLater = calendar.time

            calendarView.setDatesInfo(
                CalendarDatesInfo(
                    Date(),
                    twoMonthsLater,
                    Date(),
                    30,
                    selectedDates,
                )
            )
            // Tapping the image and tapping done send the same snapshot result.
            imageView.setOnClickListener {
                setDialogResult(DatesSelected(selectedDates.toList()))
            }

            doneButton.setOnClickListener {
                setDialogResult(DatesSelected(selectedDates.toList()))
            }

            calendarView.setOnSelectionUpdatedListener {
                showSelectedDates(it)
            }
        }
    }

     /**
      * Cancelling by back or by an outside touch still returns the current selection. Like the
      * image tap, this can send an empty list, while done is disabled when nothing is selected.
      */
     override fun onCancel(dialog: DialogInterface) {
         setDialogResult(DatesSelected(selectedDates.toList()))
    }

    private fun showSelectedDates(selectedDates: List<Date>) {
        val views = binding
        val dateText = views.selectionText
        dateText.isVisible = selectedDates.isNotEmpty()
        views.doneButton.isEnabled = selectedDates.isNotEmpty()
        // The count text is set even while hidden, so it is already correct when the first date is
        // picked.
        dateText.text = resources.getQuantityString(
            PluralsRes.selectedDatesCount,
            selectedDates.size,
            selectedDates.size
        )
        // The size is compared with the same 30 passed to CalendarDatesInfo, so the hint is
        // appended only when the selection reaches exactly that size.
        if (selectedDates.size == 30) {
            dateText.append(getString(ResourceIds.maxSelectionHint))
        }
    }

    private companion object
}
