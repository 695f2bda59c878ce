/*
 * Picks a booking start time and then an end time within one day, and returns them through
 * setDialogResult. Assigning pickerMode in onBindingCreated triggers the observable delegate,
 * which sets the title and done button and bounds the picker for that mode. Confirming a start
 * time stores it in startTime and switches to END, whose range starts half an hour later. Tapping
 * the footnote's first word returns a result that asks for the date picker instead.
 */
package com.ixlelix.android.fragment

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.navigation.fragment.navArgs
import app.binding2.TimePickerRowBinding
import app.booking.util.floorToHalfHour
import app.res2.PluralsRes
import app.res2.ResourceIds2
import app.reservation.notify.setClickableSpan
import java.io.Serializable
import java.util.Calendar
import kotlin.properties.Delegates
import kotlin.reflect.KClass

class PowerBookingTimePickerDialogFragment :
    BaseDialogFragment<PowerBookingTimePickerDialogFragmentArgs, TimePickerRowBinding>() {

    /**
     * A result with null times and openDatePicker true means the user asked to change the selected
     * days.
     */
    data class TimePickerResult(
        val startTime: Calendar? = null,
        val endTime: Calendar? = null,
        val openDatePicker: Boolean = false
    ) : Serializable

    enum class PickerMode { START, END }

    private val navArgs = navArgs<PowerBookingTimePickerDialogFragmentArgs>()
    /**
     * Midnight today, so until a start is confirmed the start picker spans 00:00 to 23:00.
     */
    private var startTime: Calendar = Calendar.getInstance()
        .apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
        }

    override val bindingClass: KClass<TimePickerRowBinding>
        get() = TimePickerRowBinding::class

    override fun onBindingCreated(binding: TimePickerRowBinding) {
        binding.apply {
            footnoteText.text = buildDescription()
            timePicker.hideDayPicker()
            pickerMode = PickerMode.START
            footnoteText.movementMethod = LinkMovementMethod.getInstance()
            isCancelable = true
            closeIcon.setOnClickListener {
                onCloseClicked(it)
            }
        }
    }

    private fun openDatePicker() {
        setDialogResult(
                TimePickerResult(
                    null,
                    null,
                    true
                )
            )
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onPickerModeChanged(pickerMode: PickerMode) {
        binding.apply {
            when (pickerMode) {
                PickerMode.START -> {
                    pickerTitle.setText(ResourceIds2.startTimeTitle)
                    doneButton.text = getString(ResourceIds2.startModeButtonText)
                    doneButton.setOnClickListener {
                        onStartConfirmed()
                    }
                    configureStartPicker()
                }
                PickerMode.END -> {
                    pickerTitle.setText(ResourceIds2.endTimeTitle)
                    doneButton.text = getString(ResourceIds2.endModeButtonText)
                    doneButton.setOnClickListener {
                        onEndConfirmed()
                    }
                    configureEndPicker()
                }
            }
        }
    }

    /**
     * observable runs its handler on every assignment, even one that keeps the value START, so the
     * assignment in onBindingCreated sets up the first view. The handler reads binding, so assign
     * only after the binding exists.
     */
    private var pickerMode: PickerMode by Delegates.observable(PickerMode.START) { _, _, newValue ->
        onPickerModeChanged(newValue)
    }

    private fun configureStartPicker() {
        // Clone so that changing the bound leaves startTime untouched.
        val endOfDay = startTime.clone() as Calendar
        endOfDay.set(Calendar.HOUR_OF_DAY, 23)
        endOfDay.set(Calendar.MINUTE, 0)

        binding.timePicker
            .setDateRange(
                startTime,
                endOfDay,
                getArgs().startDateTime ?: Calendar.getInstance().floorToHalfHour()
            )
    }

    private fun configureEndPicker() {
        // With a 22:00 start, the range is 22:30 to 23:30.
        val halfHourFromStartTime = startTime.clone() as Calendar
        val timeIncrement = 30 // 30 minutes
        halfHourFromStartTime.add(Calendar.MINUTE, timeIncrement)
        val endOfDay = halfHourFromStartTime.clone() as Calendar
        endOfDay.set(Calendar.HOUR_OF_DAY, 23)
        endOfDay.set(Calendar.MINUTE, 30) // Available Booking Times end at "11:30 PM"

        // A supplied end time is kept only if it is strictly after the earliest allowed end; an
        // equal time is dropped.
        val providedEndTime = getArgs()
            .endDateTime?.takeIf { it > halfHourFromStartTime }
        if (providedEndTime != null) {
            binding.timePicker.setDateRange(
                halfHourFromStartTime,
                endOfDay,
                providedEndTime
            )
            return
        }

        // The default end is three hours after the start. For a 21:00 start this gives midnight,
        // which is past 23:30, so the selection falls back to 21:30.
        val defaultEndTime = startTime.clone() as Calendar
        defaultEndTime.add(Calendar.HOUR_OF_DAY, 3)
        binding.timePicker.setDateRange(
            halfHourFromStartTime,
            endOfDay,
            if (defaultEndTime <= endOfDay) defaultEndTime else halfHourFromStartTime
        )
    }

    private fun onStartConfirmed() {
        // The start is read before the mode switch, because configureEndPicker builds the END
        // range from it.
        startTime = binding.timePicker.getCurrentDateCalendar()
        pickerMode = PickerMode.END
    }

    private fun onEndConfirmed() {
        setDialogResult(
            TimePickerResult(
                startTime,
                binding.timePicker.getCurrentDateCalendar()
            )
        )
    }

    private fun buildDescription(): CharSequence {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        val daysSelectedText = resources.getQuantityString(PluralsRes.daysSelected, getArgs().numOfDaysSelected, getArgs().numOfDaysSelected)
        val spannableString = SpannableString(daysSelectedText)

        spannableString.setClickableSpan(
            context = requireContext(),
            clickablePart = daysSelectedText.substring(0..spannableString.indexOf(" "))
        ) {
            openDatePicker()
        }
        return spannableString
    }

    /**
     * navArgs resolves its value from the fragment arguments on access.
     */
    protected fun getArgs(): PowerBookingTimePickerDialogFragmentArgs {
        return this.navArgs.value
    }

    private companion object
}
