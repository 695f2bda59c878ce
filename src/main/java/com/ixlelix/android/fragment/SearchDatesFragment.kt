/*
 * Drives a search form of location, start date and end date, backed by the activity-scoped
 * SpotSearchViewModel. Model observers write formatted dates into the inputs, thirdInput for the
 * start and firstInput for the end, and every change recomputes whether submitButton is enabled.
 * Pickers chain: choosing a start with no later end clears the end and opens the end picker.
 * Airport searches that already have text open missing pickers at once. Clearing empties spots,
 * flags the latest saved search and navigates to the default search.
 */
package com.ixlelix.android.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.fragment.DateTimePickerDialogFragment.Companion.showInFragment
import com.ixlelix.repository.UserRepository
import app.res2.ResourceIds2
import app.binding2.InputFieldsBinding
import java.util.Calendar
import javax.inject.Inject
import kotlin.reflect.KClass

@Suppress("TooManyFunctions")
class SearchDatesFragment : BaseBindingFragment<InputFieldsBinding>() {

    /**
     * Scoped to the host activity, so other fragments in that activity share the same text and
     * dates.
     */
    private val searchViewModel: SpotSearchViewModel by activityViewModels()

    @Inject
    lateinit var userRepository: UserRepository

    override val bindingClass: KClass<InputFieldsBinding> get() = InputFieldsBinding::class

    override fun onBindingCreated(viewBinding: InputFieldsBinding) {
        with (searchViewModel) {
            // Bound to viewLifecycleOwner so updates stop when this fragment's view is destroyed.
            observeSearchType(viewLifecycleOwner, ::onSearchTypeChanged)
            observeSearchText(viewLifecycleOwner) { location ->
                onLocationChanged(viewBinding, location)
            }
            // The start date is shown in thirdInput through onEndDateChanged, and the end date in
            // firstInput through onStartDateChanged.
            observeStartDateTime(viewLifecycleOwner) { startDate ->
                onEndDateChanged(viewBinding, startDate)
            }
            observeEndDateTime(viewLifecycleOwner) { endDate ->
                onStartDateChanged(viewBinding, endDate)
            }
        }

        with (viewBinding) {
            secondInput.setOnClickListener(::onLocationClick)
            thirdInput.setOnClickListener(::onStartDateClick)
            firstInput.setOnClickListener(::onEndDateClick)
            submitButton.setOnClickListener(::onClearClick)
        }
    }

    /**
     * Opens the airport search destination.
     */
    private fun navigateToEndDate() {
        navController.navigate(ActionSearchFragmentDirections.toAirportSearch())
    }

    private fun navigateToStartDate() {
        navController.navigate(ActionSearchFragmentDirections.forDefaultSearch())
    }

    /**
     * Date & Time Calendar pickers
     */

    private fun showStartDatePicker() {
        // Unset dates fall back to defaultMinDate and defaultMaxDate, which are recomputed on each
        // call.
        showInFragment(
            type = DateTimePickerDialogType.START,
            titleResId = ResourceIds2.START_DATE_TITLE,
            messageResId = ResourceIds2.START_DATE_MESSAGE,
            startTime = searchViewModel.startDateTime ?: defaultMinDate,
            endTime = searchViewModel.endDateTime ?: defaultMaxDate,
            buttonResId = ResourceIds2.START_DATE_POSITIVE_TEXT,
            onDateSelected = ::onStartDateSelected
        )
    }

    private fun onStartDateSelected(result: DateTimePickerResult) {
        with (searchViewModel) {
            setStartDateTime(result.dateTime)

            // If a selected end date is after start date, do nothing; otherwise,
            // reset and prompt end date picker
            if (endDateTime != null && endDateTime!! > startDateTime!!) {
                return
            }

            // Example: with an end of 14:00 on the 5th, a new start at 10:00 that day keeps the
            // end and returns; a start at 15:00, or exactly 14:00, clears the end and opens the
            // end picker.
            setEndDateTime(null)
        }
        showEndDatePicker()
    }

    private fun showEndDatePicker() {
        showInFragment(
            type = DateTimePickerDialogType.END,
            titleResId = ResourceIds2.END_DATE_TITLE,
            messageResId = ResourceIds2.END_DATE_MESSAGE,
            startTime = searchViewModel.startDateTime ?: defaultMinDate,
            endTime = searchViewModel.endDateTime ?: defaultMaxDate,
            buttonResId = ResourceIds2.END_DATE_POSITIVE_TEXT,
            onDateSelected = ::onEndDateSelected
        )
    }

    private fun onEndDateSelected(result: DateTimePickerResult) {
        with (searchViewModel) {
            setEndDateTime(result.dateTime)

            when {
                // The button is enabled only when text and both dates are set, so choosing an end
                // then clears the dates. Without text the user is sent to airport search to pick a
                // location.
                getBinding.submitButton.isEnabled -> clearSearchDates()
                searchText.isNullOrBlank() -> navigateToEndDate()
                // Search text is already set: stay on this screen
                else -> Unit
            }
        }
    }

    private fun clearSearchDates() {
        // Empties the results. The latest saved search, if any, is saved again as a copy with
        // shouldClearDates set; with no saved search nothing is written.
        searchViewModel.spots = emptyArray<Spot>()
        userRepository.findLatestUserSearch()?.let { userSearch ->
            userRepository.saveUserSearch(userSearch.copy(shouldClearDates = true))
        }
        navigateToStartDate()
    }

    /**
     * Observers & Ui updates
     */

    private fun onSearchTypeChanged(type: SearchType) {
        if (type == SearchType.AIRPORT) {
            with (searchViewModel) {
                // Refreshed before the early return below, so the button matches the model even
                // when there is no text.
                updateSearchButtonState()

                val searchText = searchViewModel.searchText
                if (searchText.isNullOrBlank()) {
                    // Leaves only the with block, which also ends the function.
                    return@with
                }
                when {
                    // If it's an airport search, pop up start date and end date calendar pickers immediately
                    startDateTime == null -> showStartDatePicker()
                    // Only the first missing date's picker opens; the start picker chains on to
                    // the end picker by itself.
                    endDateTime == null -> showEndDatePicker()
                }
            }
        }
    }

    private fun onLocationChanged(viewBinding: InputFieldsBinding, location: String?) {
        // A null location leaves the field's current text unchanged.
        location?.let { viewBinding.secondInput.setText(it) }
        updateSearchButtonState()
    }

    private fun onEndDateChanged(viewBinding: InputFieldsBinding, calendar: Calendar?) {
        // A cleared date shows as an empty field.
        viewBinding.thirdInput.setText(calendar?.let { DateFormatter.formatRelative(it) } ?: "")
        updateSearchButtonState()
    }

    private fun onStartDateChanged(viewBinding: InputFieldsBinding, calendar: Calendar?) {
        viewBinding.firstInput.setText(calendar?.let { DateFormatter.formatRelative(it) } ?: "")
        updateSearchButtonState()
    }

    private fun updateSearchButtonState() {
        val hasSearchText = searchViewModel.searchText.isNullOrBlank().not()
        val hasStartDate = searchViewModel.startDateTime != null
        val hasEndDate = searchViewModel.endDateTime != null
        // Example: text and a start date set but no end date leaves the button disabled.
        getBinding.submitButton.isEnabled = hasSearchText && hasStartDate && hasEndDate
    }

    /**
     * View events
     */

    private fun onLocationClick(view: View) {
        navigateToEndDate()
    }

    private fun onStartDateClick(view: View) {
        showStartDatePicker()
    }

    private fun onEndDateClick(view: View) {
        // The end picker needs a start date, so without one the start picker opens first and then
        // chains to the end picker.
        if (searchViewModel.startDateTime == null) {
            showStartDatePicker()
        } else {
            showEndDatePicker()
        }
    }

    private fun onClearClick(view: View) {
        clearSearchDates()
    }

    /**
     * Computed on each access, so these fallbacks move forward over a long session.
     */
    private companion object {
        // Fallback picker dates: noon tomorrow and noon five days from now
        private val defaultMinDate: Calendar get() = Calendar.getInstance().apply {
            // Example: read at 9:30 on the 3rd, this gives 12:00 on the 4th; seconds and
            // milliseconds stay as they were.
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
        }

        /**
         * Example: read at 9:30 on the 3rd, this gives 12:00 on the 8th.
         */
        private val defaultMaxDate: Calendar get() = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 5)
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
        }
    }
}
