/*
 * Runs the daily search tab, where the user enters a location and either a start and end date
 * (standard mode) or a list of dates plus a time range (power booking), then starts a search.
 * bindView connects view-model observers to the input fields and attaches the click listeners.
 * Each picker result is written back to the shared BillingViewModel, and its callback then opens
 * the next picker or starts the search. Throughout, isPowerBookingEnabled decides which of the two
 * flows a click, observer or picker result follows.
 */
package com.ixlelix.android.ui.search

import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import android.view.View
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ui.DateTimePickerDialog
import com.ixlelix.android.ui.DateTimePickerDialogType
import com.ixlelix.android.ui.DateTimePickerResult
import com.ixlelix.android.ui.DatesSelected
import com.ixlelix.android.ui.PowerBookingTimePickerDialog
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.model.search.transients.PowerBookingTime
import databinding.DailySearchTabBinding
import dates.DateRanges
import formatting.DateFormats
import java.util.Date
import javax.inject.Inject
import repositories.UserRepository
import resources.AppResources
import resources.DrawableRes
import resources.IdRes
import viewmodels.BillingViewModel
import viewmodels.SearchState

class DailySearchTabFragment : IxleLixFragment<DailySearchTabBinding>() {
    /**
     * activityViewModels scopes the view model to the host activity, so every fragment of that
     * activity that asks for BillingViewModel gets this same instance.
     */
    val viewModel by activityViewModels<BillingViewModel>()

    @Inject
    lateinit var viewModelFactory2: UserRepository

    override fun getBindingClass() = DailySearchTabBinding::class

    @Inject
    lateinit var eventTracker: AnalyticsTracker

    override fun bindView(viewBinding: DailySearchTabBinding) {
        // Once the type becomes TRANSIENT, the first missing input is prompted for. Example:
        // location set, power booking off, start date set and end date null makes the first two
        // date branches fail, so the end date picker opens.
        viewModel.observeSearchType(viewLifecycleOwner) { type ->
            if (type == SearchType.TRANSIENT) {
                viewModel.run {
                    updateSearchButton()
                    if (searchLocation.isNullOrBlank()) {
                        // Don't show anything until we have a location
                    } else if (searchStartDate == null && !isPowerBookingEnabled) {
                        showStartDatePicker()
                    } else if (selectedDates.isEmpty() && isPowerBookingEnabled) {
                        showDatesSelector()
                    } else if (searchEndDate == null && !isPowerBookingEnabled) {
                        showEndDatePicker()
                    }
                }
            }
        }

        with(viewBinding) {
            viewModel.observeLocation(viewLifecycleOwner) { location ->
                location?.let { locationInput.setText(it) }
                updateSearchButton()
            }
            viewModel.observeStartDate(viewLifecycleOwner) { startDate ->
                startDateInput.setText(startDate?.let { DateFormats.formatCalendar(it) } ?: "")
                updateSearchButton()
            }
            viewModel.observeEndDate(viewLifecycleOwner) { endDate ->
                endDateInput.setText(endDate?.let { DateFormats.formatCalendar(it) } ?: "")
                updateSearchButton()
            }
            viewModel.observeSelectedDates(viewLifecycleOwner) { dates ->
                showSelectedDates(dates)
            }
            viewModel.observePowerBookingTime(viewLifecycleOwner) { time ->
                time?.let { showPowerBookingTime(time) }
            }
            viewModel.observeDatesReset(viewLifecycleOwner) {
                // Only a true value acts. The selector opens with the view model's current
                // selectedDates before power booking is switched off.
                if (it) {
                    showDatesSelector()
                    viewModel.isPowerBookingEnabled = false
                }
            }
            locationInput.setOnClickListener {
                navigateToResults()
            }

            startDateInput.setOnClickListener {
                if (viewModel.isPowerBookingEnabled) {
                    showDatesSelector()
                } else {
                    showStartDatePicker()
                }
            }

            endDateInput.setOnClickListener {
                val powerBookingEnabled = viewModel.isPowerBookingEnabled
                val datesSelected = viewModel.selectedDates.isEmpty()
                val startDateUnset = viewModel.searchStartDate == null
                // Branches are tried in order. Example: power booking on with dates already chosen
                // skips the first branch and opens the time picker. With power booking off and no
                // start date, the start picker opens first, so the end picker is never shown
                // without a start date to pass as minDate.
                when {
                    powerBookingEnabled && datesSelected -> showDatesSelector()
                    powerBookingEnabled -> showTimePicker()
                    startDateUnset -> showStartDatePicker()
                    else -> showEndDatePicker()
                }
            }

            searchButton.setOnClickListener { performSearch() }

            // Only logged-in users get the mode toggle and the searchState observer. For everyone
            // else the search button keeps the performSearch listener set above.
            if (loginController.isLoggedIn()) {
                setupControls()
            }
        }
    }

    // -- region Setup --
    private fun setupControls() {
        binding.searchModeToggle.visibility = View.VISIBLE
        binding.searchModeToggle.addOnButtonCheckedListener { _, _, _ ->
            applyFlexibleFlag()
        }
        binding.searchModeToggle.check(IdRes.defaultSearchMode)
        // Called directly after check so that the view model's flexible flag matches the toggle
        // even if check raised no listener event.
        applyFlexibleFlag()

        viewModel.observePowerBooking(viewLifecycleOwner) {
            updateSearchMode(it)
        }

        observeSearchState()
    }
    // -- endregion Setup --

    // -- region Buttons --
    private fun performSearch() {
        // Spots are set and the search is started before the range check, so only the navigation
        // depends on the confirmation choice.
        viewModel.setSpots()
        viewModel.search()
        // A range longer than a month shows a confirm dialog. Continue goes on to the filters
        // screen, while cancel switches the parent to the monthly tab. If the parent is not a
        // SearchFragment, cancel only records the analytics event.
        if (DateRanges.exceedsMonth(viewModel.searchStartDate, viewModel.searchEndDate)) {
            val summaryMessage = getString(AppResources.longDailySearchMessage)
            val title = getString(AppResources.longDailySearchTitle)

            navigateWithConfirm(
                SearchFragmentDirections.actionToSearchResults(
                    title = title,
                    summary = summaryMessage,
                    confirm = AppResources.continueDailySearch,
                    cancel = AppResources.switchToMonthly
                ),
                onConfirm = {
                    ixleLixAnalytics.trackSearchParameters(
                        popup = getString(AppResources.continueDailySearch),
                        screenSource = AnalyticsTracker2.ScreenSource.SEARCH_PARAMETERS,
                        title = summaryMessage,
                        summary = title
                    )
                    navigateToDefaultSearch()
                },
                onCancel = {
                    ixleLixAnalytics.trackSearchParameters(
                        popup = getString(AppResources.switchToMonthly),
                        screenSource = AnalyticsTracker2.ScreenSource.SEARCH_PARAMETERS,
                        title = summaryMessage,
                        summary = title
                    )
                    (parentFragment as? SearchFragment)?.selectSearchTypeTab(SearchType.MONTHLY)
                }
            )
        } else {
            navigateToDefaultSearch()
        }
    }
    // -- endregion Buttons --

    private fun showSelectedDates(dates: List<Date>) {
        val dateFormat = DateFormats.dateFormat(18)
        // joinToString uses its default ", " separator; an empty list gives an empty label. In
        // power booking mode the start field shows this list.
        val label = dates.joinToString { date -> dateFormat.format(date) }
        binding.startDateInput.setText(label)
    }

    private fun applyFlexibleFlag() {
        // The flag is copied on every toggle change, but the analytics event is only sent while
        // power booking is enabled.
        viewModel.isFlexible = binding.flexibleButton.isChecked
        if (viewModel.isPowerBookingEnabled) {
            ixleLixAnalytics.trackFlexible()
        }
    }

    private fun showPowerBookingTime(time: PowerBookingTime) {
        val dateFormat = DateFormats.dateFormat(11)
        val startTime = dateFormat.format(time.startTime.time)
        val endTime = dateFormat.format(time.endTime.time)

        // In power booking mode the end field holds the chosen time range instead of an end date.
        binding.endDateInput.setText(getString(AppResources.powerBookingTimeRange, startTime, endTime))
    }

    private fun updateSearchMode(enabled: Boolean?) {
        // A null value is treated like false and restores standard mode. In power booking mode the
        // button needs only a non-blank location.
        if (enabled == true) {
            with(binding) {
                startDateInput.setIconResource(DrawableRes.powerBookingIcon)
                startDateInput.setHint(AppResources.selectDatesHint)
                endDateInput.setHint(AppResources.selectTimesHint)
                showSelectedDates(viewModel.selectedDates)
                viewModel.powerBookingTime?.let { showPowerBookingTime(it) }
                searchButton.isEnabled = viewModel.searchLocation?.isNotBlank() ?: false
            }
        } else {
            with(binding) {
                startDateInput.setIconResource(DrawableRes.calendarIcon)
                startDateInput.setHint(AppResources.startDateHint)
                endDateInput.setHint(AppResources.endDateHint)
                // Null dates leave the corresponding fields' text as it is.
                viewModel.searchStartDate?.let { startDateInput.setText(DateFormats.formatCalendar(it)) }
                viewModel.searchEndDate?.let { endDateInput.setText(DateFormats.formatCalendar(it)) }
                updateSearchButton()
            }
        }
    }

    /**
     * Location must be non-blank. In standard mode both start and end dates must also be set.
     */
    private fun updateSearchButton() {
        binding.searchButton.isEnabled = !viewModel.searchLocation.isNullOrBlank() && (viewModel.isPowerBookingEnabled ||
            (viewModel.searchStartDate != null && viewModel.searchEndDate != null))
    }

    // -- region Date and Time Selectors --
    private fun showEndDatePicker() {
        // The picked result is handed to onEndDatePicked.
        DateTimePickerDialog.showFromFragment(
            this,
            DateTimePickerDialogType.END,
            title = AppResources.endDatePickerTitle,
            resourceId = AppResources.endDatePickerLabel,
            minDate = viewModel.searchStartDate,
            existingDate = viewModel.searchEndDate,
            message = AppResources.endDatePickerButton
        ) { onEndDatePicked(it) }
    }

    private fun onEndDatePicked(result: DateTimePickerResult) {
        viewModel.searchEndDate = result.dateTime
        // The button's current state decides the next step: if enabled, the search starts at once;
        // otherwise the location search screen opens.
        if (binding.searchButton.isEnabled) {
            performSearch()
        } else {
            navigateToResults()
        }
    }

    /**
     * Opens the location search destination. It is reached from taps on the location field and
     * after an end date is picked while the button is disabled.
     */
    private fun navigateToResults() {
        navController.navigate(
            SearchFragmentDirections.actionToLocationSearch()
        )
    }

    private fun showDatesSelector() {
        // The current selection is passed in, and the returned DatesSelected goes to
        // onDatesSelected.
        navigateForResult(
            SearchFragmentDirections.actionToDatesSelected(DatesSelected(viewModel.selectedDates))
        ) { onDatesSelected(it) }
    }

    private fun onDatesSelected(result: DatesSelected) {
        // Example: a time is already set and the same dates come back, or no dates come back at
        // all, so the time picker stays closed. Adding a second date to a one-date selection opens
        // it. In every case the returned list is stored, even when it is empty.
        val isUnchanged = result.dates.isEmpty() ||
            (viewModel.powerBookingTime != null && result.dates == viewModel.selectedDates)

        viewModel.setSelectedDates(result.dates)
        if (!isUnchanged) {
            showTimePicker()
        }
    }

    private fun showTimePicker() {
        // The date count and any existing start and end times go to the picker; the times are null
        // until a power booking time is set.
        val selectedDatesCount = viewModel.selectedDates.count()

        val startTime = viewModel.powerBookingTime?.startTime
        val endTime = viewModel.powerBookingTime?.endTime
        navigateForResult(
            SearchFragmentDirections.actionToDatePicker(
                selectedDatesCount,
                startTime,
                endTime
            )
        ) { onTimePicked(it) }
    }

    private fun onTimePicked(result: PowerBookingTimePickerDialog.TimePickerResult) {
        // The user asked to return to date selection, so any times in the result are not stored.
        if (result.openDatePicker) {
            showDatesSelector()
            return
        }

        // A time is stored only when both ends are non-null; otherwise the earlier
        // powerBookingTime stays in place.
        result.startTime?.let { startTime ->
            result.endTime?.let { endTime ->
                viewModel.setPowerBookingTime(PowerBookingTime(startTime, endTime))
            }
        }
        // A null state value counts as not ready, so no search starts.
        if (viewModel.searchState.value?.isReady() == true) {
            performSearch()
        }
    }

    private fun navigateToDefaultSearch() {
        // Opens the filters destination, where every performSearch ends unless the long-range
        // dialog is cancelled.
        navController.navigate(SearchFragmentDirections.actionToFilters())
    }

    private fun showStartDatePicker() {
        DateTimePickerDialog.showFromFragment(
            this,
            DateTimePickerDialogType.START,
            title = AppResources.startDatePickerTitle,
            resourceId = AppResources.startDatePickerLabel,
            minDate = null,
            existingDate = viewModel.searchStartDate,
            message = AppResources.startDatePickerButton
        ) { onStartDatePicked(it) }
    }

    private fun onStartDatePicked(result: DateTimePickerResult) {
        // The start date is read back from the view model below, so the comparison uses the stored
        // value.
        viewModel.setSearchStartDate(result.dateTime)
        // With no end date yet, the end picker follows straight after the start date, so the two
        // pickers chain. Example: if the start moves to day 12 while the end is day 11, the end
        // date is cleared and the end picker reopens.
        if (viewModel.searchEndDate != null) {
            // An end date that no longer follows the new start date is cleared and asked for again
            if (viewModel.searchEndDate!! <= viewModel.searchStartDate) {
                viewModel.searchEndDate = null
                showEndDatePicker()
            }
        } else {
            viewModel.searchEndDate = null
            showEndDatePicker()
        }
    }

    private fun observeSearchState() {
        // Registered only from setupControls, so the changing button label applies to logged-in
        // users only.
        viewModel.searchState.observe(viewLifecycleOwner) {
            onSearchStateChanged(it)
        }
    }

    /**
     * Search button's label and click action follow the power-booking progress. The else branch
     * restores the search action that bindView sets.
     */
    private fun onSearchStateChanged(state: SearchState) {
        when {
            // Start time is checked before end time. Example: power booking with a start time but
            // no end time falls through to the second branch, labelling the button for choosing
            // the end and opening the time picker.
            viewModel.isPowerBookingEnabled && !state.hasStartTime() -> {
                binding.searchButton.text = getString(AppResources.chooseDatesLabel)
                binding.searchButton.setOnClickListener {
                    showDatesSelector()
                }
            }
            viewModel.isPowerBookingEnabled && !state.hasEndTime() -> {
                binding.searchButton.text = getString(AppResources.chooseEndLabel)
                binding.searchButton.setOnClickListener {
                    showTimePicker()
                }
            }
            else -> {
                binding.searchButton.text = getString(AppResources.searchLabel)
                binding.searchButton.setOnClickListener { performSearch() }
            }
        }
    }
//    endregion Date and Time Selectors
}
