/*
 * Binds the form to the activity-scoped SpotSearchViewModel: observers copy view-model values into
 * the three inputs and recompute whether the search button is enabled, and click handlers open
 * pickers whose results are written back to the view model. Pickers chain into one another: a
 * picked start can open the end picker, and picked dates open the time-range picker. A picked end
 * time, or a time range that leaves searchStatus valid, starts the search. validateAndSearch
 * clears earlier spots, commits dates and time, and then either navigates to results or first asks
 * about a long stay. For logged-in users, searchStatus also rewrites the main button's label and
 * listener step by step.
 */
package com.ixlelix.android.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.res2.Actions
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ui.DatesSelected
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.PowerBookingViewState
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.model.PowerBookingTime
import com.ixlelix.repository.UserRepository
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.binding2.ConstraintInputFormBinding
import app.booking.util.DurationCalculator
import resources.R
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Search form with two modes: plain start/end times, or a power booking of several dates sharing
 * one time range. The mode is read from viewModel.isPowerBookingOn on each use.
 */
class PowerBookingFragment : BaseBindingFragment<ConstraintInputFormBinding>() {

    /**
     * Scoped to the activity, so the same instance is shared by every fragment of that activity
     * and outlives this fragment's view.
     */
    private val viewModelDelegate by activityViewModels<SpotSearchViewModel>()
    @Inject
    lateinit var repository: UserRepository
    @Inject
    lateinit var analytics: ExperimentFlags

    override val bindingClass = ConstraintInputFormBinding::class

    /**
     * Registers every observer against viewLifecycleOwner, so updates stop when the view is
     * destroyed. Each field observer ends by recomputing the search button state.
     */
    override fun onBindingCreated(viewBinding: ConstraintInputFormBinding) {
        viewModel.observeSearchType(viewLifecycleOwner, ::onSearchTypeChanged)
        viewModel.observeSearchText(viewLifecycleOwner) { onAddressChanged(viewBinding, it) }
        viewModel.observeStartDateTime(viewLifecycleOwner) { onStartDateChanged(viewBinding, it) }
        viewModel.observeEndDateTime(viewLifecycleOwner) { onEndDateChanged(viewBinding, it) }
        viewModel.observeDates(viewLifecycleOwner) { onSelectedDatesChanged(it.orEmpty()) }
        viewModel.observePowerBookingTime(viewLifecycleOwner) { onBookingTimeChanged(it) }
        // The loading flag serves as a one-shot signal to open the date picker.
        viewModel.observeLoading(viewLifecycleOwner) { onPowerBookingToggled(it == true) }
        viewBinding.secondInput.setOnClickListener(::onAnyTimeClick)
        viewBinding.thirdInput.setOnClickListener(::onDateRowClick)
        viewBinding.firstInput.setOnClickListener(::onPrimaryClick)
        viewBinding.plainButton.setOnClickListener(::onSearchClick)

        // setupPowerBookingToggle is the only place where searchStatus is observed. Without a
        // login the main button keeps the plain search listener set just above.
        if (loginController.isLoggedIn) {
            setupPowerBookingToggle()
        }
    }

    val viewModel: SpotSearchViewModel
        get() = viewModelDelegate

    /**
     * check() does not notify listeners when the button is already checked, so in that case the
     * switch is applied by hand.
     */
    private fun setupPowerBookingToggle() {
        getBinding.toggleGroup.visibility = View.VISIBLE
        getBinding.toggleGroup.addOnButtonCheckedListener { _, _, _ -> applyPowerBookingSwitch() }
        // Read before check() is called; afterwards it would always be true.
        val wasChecked = getBinding.toggleGroup.checkedButtonId == R.id.experiment
        getBinding.toggleGroup.check(R.id.experiment)

        if (wasChecked) applyPowerBookingSwitch()
        with(viewModel) {
            observeBooking(viewLifecycleOwner, ::onPowerBookingChanged)
            observeSearchState()
        }
    }

    private fun applyPowerBookingSwitch() {
        viewModel.setBooking(getBinding.primaryButton.isChecked)
        if (viewModel.isPowerBookingOn) {
            ixleLixAnalytics.trackHelpTapped()
        }
    }

    /**
     * Swaps the icon, hints and field text between the two modes. The two input fields are reused
     * for both modes, so all their content must be rewritten on each switch.
     */
    private fun onPowerBookingChanged(isBooking: Boolean?) {
        if (isBooking == true) {
            getBinding.thirdInput.setIconResource(R.drawable.ic_calendar_multiple)
            getBinding.thirdInput.setHint(R.string.button_dates)
            getBinding.firstInput.setHint(R.string.day_end_thursday)
            showSelectedDates(viewModel.dates)

            viewModel.powerBookingTime?.let(::showBookingTimes)
            // Power booking only needs an address here; dates and times are checked through
            // searchStatus instead.
            getBinding.plainButton.isEnabled = !viewModel.searchText
                .isNullOrBlank()
        } else {
            getBinding.thirdInput.setIconResource(R.drawable.ic_calendar)
            getBinding.thirdInput.setHint(R.string.day_start_monday)
            getBinding.firstInput.setHint(R.string.hint_end_time)

            // A null start or end leaves the field's previous text in place.
            viewModel.startDateTime?.let {
                getBinding.thirdInput.setText(DateFormatter.formatRelative(it))
            }
            viewModel.endDateTime?.let {
                getBinding.firstInput.setText(DateFormatter.formatRelative(it))
            }

            updateSearchButton()
        }
    }

    /**
     * && binds tighter than ||, so the button is enabled only with an address and either power
     * booking on or both times set. For example, with an address and a start but no end, plain
     * mode stays disabled while power booking is enabled.
     */
    private fun updateSearchButton() {
        val hasAddress = viewModel.searchText.isNullOrBlank().not()
        val hasStart = viewModel.startDateTime != null
        val hasEnd = viewModel.endDateTime != null
        getBinding.plainButton.isEnabled = hasAddress && (viewModel.isPowerBookingOn || hasStart && hasEnd)
    }

    private fun showSelectedDates(dates: List<Date>) {
        val formatter = DateFormatter.getFormat(DateFormatter.DATE_MONTH_ONLY)
        // joinToString separates the dates with ", ". An empty list clears the field.
        getBinding.thirdInput.setText(dates.joinToString { formatter.format(it) })
    }

    private fun showBookingTimes(time: PowerBookingTime) {
        val formatter = DateFormatter.getFormat(DateFormatter.TIME_SHORT_AMPM)
        getBinding.firstInput.setText(getString(R.string.power_booking_time_range,
            formatter.format(time.startTime.time),
            formatter.format(time.endTime.time)
        ))
    }

    /**
     * For transient searches that already have an address, opens the first missing input in order:
     * the start time or dates first, then the end time in plain mode. In plain mode with both
     * times already set, no picker opens.
     */
    private fun onSearchTypeChanged(type: SearchType) {
        if (type == SearchType.TRANSIENT) {
            with(viewModel) {
                updateSearchButton()
                if (!searchText.isNullOrBlank()) {
                    if (startDateTime == null && !isPowerBookingOn) {
                        showStartTimePicker()
                    } else if (dates.isEmpty() && isPowerBookingOn) {
                        showDatePicker()
                    } else if (endDateTime == null && !isPowerBookingOn) {
                        showEndTimePicker()
                    }
                }
            }
        }
    }

    private fun observeSearchState() {
        val formBinding = getBinding
        viewModel.searchStatus.observe(viewLifecycleOwner) {
            updateActionButton(formBinding, it)
        }
    }

    /**
     * Reassigns the button's click listener per step, so the same button walks the user through
     * dates, then times. The else branch sets the search text and listener.
     */
    private fun updateActionButton(binding: ConstraintInputFormBinding, state: PowerBookingViewState) {
        // The cases are checked in order, so dates are always requested before times. Only when
        // both are present does the button return to plain search.
        when {
            viewModel.isPowerBookingOn && !state.isDatesSelected -> {
                binding.plainButton.text = getString(R.string.select_dates)
                binding.plainButton.setOnClickListener(::onDatesClick)
            }
            viewModel.isPowerBookingOn && !state.isTimeEntered -> {
                binding.plainButton.text = getString(R.string.select_times)
                binding.plainButton.setOnClickListener(::onEndTimeClick)
            }
            else -> {
                binding.plainButton.text = getString(R.string.search)
                binding.plainButton.setOnClickListener(::onSearchClick)
            }
        }
    }

    private fun onDatesClick(view: View) {
        showDatePicker()
    }

    private fun onEndTimeClick(view: View) {
        showTimePicker()
    }

    private fun onAddressChanged(binding: ConstraintInputFormBinding, address: String?) {
        address?.let { binding.secondInput.setText(it) }
        updateSearchButton()
    }

    private fun onSearchClick(view: View) = validateAndSearch()

    private fun onStartDateChanged(binding: ConstraintInputFormBinding, value: Calendar?) {
        // A null value clears the field rather than leaving stale text.
        binding.thirdInput.setText(value?.let { DateFormatter.formatRelative(it) }.orEmpty())
        updateSearchButton()
    }

    private fun onEndDateChanged(binding: ConstraintInputFormBinding, value: Calendar?) {
        binding.firstInput.setText(value?.let { DateFormatter.formatRelative(it) }.orEmpty())
        updateSearchButton()
    }

    private fun onSelectedDatesChanged(dates: List<Date>) {
        showSelectedDates(dates)
    }

    /**
     * Resets loading to false right after opening the picker, so each true value opens it once.
     */
    private fun onPowerBookingToggled(isToggled: Boolean) {
        if (isToggled) {
            showDatePicker()
            viewModel.setLoading(false)
        }
    }

    private fun onAnyTimeClick(view: View) {
        navigateToAnyTimeResults()
    }

    private fun onDateRowClick(view: View) {
        if (viewModel.isPowerBookingOn) {
            showDatePicker()
        } else {
            showStartTimePicker()
        }
    }

    /**
     * In power booking mode, missing dates open the date picker and existing dates open the time
     * picker. Otherwise the start picker opens while no start is set, else the end picker.
     */
    private fun onPrimaryClick(view: View) {
        val isBooking = viewModel.isPowerBookingOn
        val isDatesEmpty = viewModel.dates.isEmpty()
        val isStartFilled = viewModel.startDateTime == null

        when {
            isBooking && isDatesEmpty -> showDatePicker()
            isBooking && !isDatesEmpty -> showTimePicker()
            isStartFilled -> showStartTimePicker()
            else -> showEndTimePicker()
        }
    }

    private fun onBookingTimeChanged(bookingTime: PowerBookingTime?) {
        bookingTime?.let { showBookingTimes(it) }
    }

    /**
     * The user chose to go on with the long stay: the choice is logged with the dialog title and
     * message, then results open.
     */
    private fun onOverlapConfirmed(date: String, time: String) {
        ixleLixAnalytics.trackScreenAction(
            getString(R.string.long_stay_continue),
            EventTracker.ScreenName.SEARCH_PARAMETERS,
            date,
            time,
        )
        navigateToSearchResults()
    }

    /**
     * Logs the choice, then switches to the monthly tab. This only happens when the parent is a
     * SearchFragment; with any other parent nothing else happens.
     */
    private fun onOverlapCancelled(date: String, time: String) {
        ixleLixAnalytics.trackScreenAction(
            getString(R.string.long_stay_view_monthly),
            EventTracker.ScreenName.SEARCH_PARAMETERS,
            date,
            time,
        )
        (parentFragment as? SearchFragment)?.selectSearchTab(SearchType.MONTHLY)
    }

    private fun validateAndSearch() {
        // Spots from an earlier search are dropped before the new dates and time are committed.
        viewModel.spots = emptyArray()
        viewModel.setDatesAndTime()

        // Ask first; the user may switch to a monthly search instead
        if (DurationCalculator.isLongStay(viewModel.startDateTime, viewModel.endDateTime)) {
            val date = getString(R.string.long_stay_title)
            val time = getString(R.string.long_stay_message)
            // The labels are inverted relative to the callbacks: the positive button, "view
            // monthly", cancels into the monthly tab, and the negative button, "continue", runs
            // the search.
            launchDialog(
                    Actions
                            .promptDialog(
                                    messageResId = 0, message = time,
                                    titleResId = 0, title = date,
                                    positiveButtonResId = R.string.long_stay_view_monthly,
                                    negativeButtonResId = R.string.long_stay_continue,
                                    destructiveAction = false,
                            ),
                onNegativeButtonClick = { onOverlapConfirmed(date, time) },
                onPositiveButtonClick = { onOverlapCancelled(date, time) },
            )
        } else {
            navigateToSearchResults()
        }
    }

    private fun navigateToSearchResults() {
        findNavController()
            .navigate(ActionSearchFragmentDirections.forDefaultSearch())
    }

    private fun navigateToAnyTimeResults() {
        findNavController()
            .navigate(ActionSearchFragmentDirections.forAddressSearch())
    }

    private fun showStartTimePicker() {
        with(DateTimePickerDialogFragment) {
            showInFragment(
                    DateTimePickerDialogType.START,
                    R.string.start_time_picker_header,
                    R.string.START_DATE_POSITIVE_TEXT,
                    viewModel.startDateTime,
                    viewModel.endDateTime,
                    messageResId = R.string.START_DATE_MESSAGE,
            ) {
                onStartTimePicked(it)
            }
        }
    }

    private fun showEndTimePicker() {
        with(DateTimePickerDialogFragment) {
            showInFragment(
                    DateTimePickerDialogType.END,
                    R.string.end_time_picker_header,
                    R.string.end_time_picker_label,
                    viewModel.startDateTime,
                    viewModel.endDateTime,
                    messageResId = R.string.END_DATE_MESSAGE,
            ) {
                onEndTimePicked(it)
            }
        }
    }

    /**
     * Keeps the range ordered: if no end exists, or the end is not after the new start, the end is
     * cleared and the end picker opens. For example, a new start of 10:00 with an existing end of
     * 09:00 clears the end.
     */
    private fun onStartTimePicked(dateTime: DateTimePickerResult) {
        with(viewModel) {
            setStartDateTime(dateTime.dateTime)
            if (endDateTime != null) {
                if (endDateTime!!.compareTo(startDateTime) <= 0) {
                    setEndDateTime(null)
                    showEndTimePicker()
                }
            } else {
                setEndDateTime(null)
                showEndTimePicker()
            }
        }
    }

    /**
     * An enabled button means the address and times are complete, so the search runs at once;
     * otherwise the any-time results open instead.
     */
    private fun onEndTimePicked(dateTime: DateTimePickerResult) {
        viewModel.setEndDateTime(dateTime.dateTime)
        if (getBinding.plainButton.isEnabled) {
            validateAndSearch()
        } else {
            navigateToAnyTimeResults()
        }
    }

    /**
     * The current dates are passed in so the dialog opens with them preselected. The result is
     * cast to DatesSelected without a check.
     */
    private fun showDatePicker() {
        launchDialogForResult(
                ActionSearchFragmentDirections.forDatesSelected(DatesSelected(viewModel.dates)),
        ) {
            onDatesSelected((it as DatesSelected))
        }
    }

    /**
     * For example, picking new dates while a time range exists opens the time picker. Picking the
     * same dates again does not. An empty selection clears the dates without opening it.
     */
    private fun onDatesSelected(result: DatesSelected) {
        // Changed dates need a new time range
        val shouldShowTimePicker = result.selectedDates.isNotEmpty() &&
                (viewModel.powerBookingTime == null || result.selectedDates != viewModel.dates)
        viewModel.setDates(result.selectedDates)
        if (shouldShowTimePicker) showTimePicker()
    }

    /**
     * The date count and any saved times are passed to the dialog; the start and end are null when
     * no time range has been set yet.
     */
    private fun showTimePicker() {
        val dateCount = viewModel.dates.size
        val start = viewModel.powerBookingTime?.startTime
        val end = viewModel.powerBookingTime?.endTime
        launchDialogForResult(
                ActionSearchFragmentDirections
                        .forDateRange(dateCount, start, end),
                onResult = {
                    onTimeRangePicked(it as PowerBookingTimePickerDialogFragment.TimePickerResult)
                }
        )
    }

    /**
     * A request to reopen the date picker returns early, so the picked times are not saved. A time
     * range is stored only when both ends are present.
     */
    private fun onTimeRangePicked(result: PowerBookingTimePickerDialogFragment.TimePickerResult) {
        if (result.openDatePicker) {
            showDatePicker()
            return
        }

        val start = result.startTime
        val end = result.endTime
        if (start != null && end != null) {
            viewModel.setPowerBookingTime(PowerBookingTime(start, end))
        }
        // Searches automatically once searchStatus reports ready; a missing value counts as not
        // ready.
        val isReadyToSearch = viewModel.searchStatus.value?.isValid ?: false
        if (isReadyToSearch) validateAndSearch()
    }
}
