/*
 * Shows the airport search form: a location field plus start and end date fields whose text
 * follows the activity-scoped view model through observers. Every observer calls
 * updateSearchButton, so the button is enabled only once location, start and end are all present.
 * When the airport search type becomes active with a location but missing dates, the missing date
 * picker opens on its own. Picking a start date can chain into the end picker, and picking an end
 * date either starts the search, if the form is complete, or sends the user to airport selection
 * when no location is set. resetAndNavigate marks the stored user search as an airport search
 * before opening the details screen.
 */
package com.ixlelix.android.ui.search

import resources.AppResources
import formatting.DateFormats
import databinding.FragmentAirportSearchTabBinding
import viewmodel.BillingViewModel
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ui.DateTimePickerDialog
import com.ixlelix.android.ui.DateTimePickerDialogType
import com.ixlelix.android.ui.IxleLixFragment
import java.util.Calendar
import javax.inject.Inject
import repository.UserRepository

class AirportSearchTabFragment : IxleLixFragment<FragmentAirportSearchTabBinding>() {

    @Inject
    lateinit var userRepository: UserRepository

    override fun getBindingClass() = FragmentAirportSearchTabBinding::class

    val viewModel: BillingViewModel by activityViewModels()

    override fun bindView(viewBinding: FragmentAirportSearchTabBinding) {
        // Returning from the airport screen with a location chosen lands here; the start picker
        // opens first, then the end picker if only the end is missing.
        viewModel.observeSearchType(viewLifecycleOwner) { useType ->
            if (useType == SearchType.AIRPORT) {
                updateSearchButton()
                if (!viewModel.searchLocation.isNullOrBlank()) {
                    if (viewModel.searchStartDate == null) {
                        showStartDatePicker()
                    } else if (viewModel.searchEndDate == null) {
                        showEndDatePicker()
                    }
                }
            }
        }
        viewModel.observeSearchLocation(viewLifecycleOwner) { location ->
            location?.let {
                viewBinding.locationEditText.setText(it)
            }
            updateSearchButton()
        }
        viewModel.observeStartDate(viewLifecycleOwner) {
            // A null date clears the field instead of leaving old text.
            viewBinding.startDateEditText.setText(it?.let { calendar -> DateFormats.format(calendar) } ?: "")
            updateSearchButton()
        }
        viewModel.observeEndDate(viewLifecycleOwner) {
            viewBinding.endDateEditText.setText(it?.let { calendar -> DateFormats.format(calendar) } ?: "")
            updateSearchButton()
        }

        viewBinding.locationEditText.setOnClickListener {
            navigateToAirportSearch()
        }

        viewBinding.startDateEditText.setOnClickListener {
            showStartDatePicker()
        }

        viewBinding.endDateEditText.setOnClickListener {
            // The end field opens the start picker instead while no start date exists, so dates
            // are always chosen in order.
            onDateFieldClicked()
        }

        viewBinding.searchBtn.setOnClickListener {
            resetAndNavigate()
        }
    }

    private fun updateSearchButton() {
        // All three values must be present; a blank location counts as missing.
        binding.searchBtn.isEnabled =
            !viewModel.searchLocation.isNullOrBlank() &&
                    viewModel.searchStartDate != null &&
                    viewModel.searchEndDate != null
    }

    private fun onDateFieldClicked() {
        if (viewModel.searchStartDate == null) {
            showStartDatePicker()
        } else {
            showEndDatePicker()
        }
    }

    private fun navigateToAirportSearch() {
        navController.navigate(SearchFragmentDirections.toAirportSearch())
    }

    private fun navigateToSearchDetails() {
        navController.navigate(SearchFragmentDirections.toSearchDetails())
    }

    private fun showStartDatePicker() {
        DateTimePickerDialog.showFromFragment(
            this,
            DateTimePickerDialogType.START,
            AppResources.start_date_picker_title,
            AppResources.start_date_picker_subtitle,
            viewModel.searchStartDate ?: defaultStartDate,
            viewModel.searchEndDate ?: defaultEndDate,
            doneText = AppResources.start_date_picker_done
        ) {
            viewModel.updateSearchStartDate(it.dateTime)
            // An end date at or before the new start is discarded and must be chosen again, so the
            // stored range never ends before it starts.
            if (viewModel.searchEndDate != null && viewModel.searchEndDate!! <= viewModel.searchStartDate) {
                viewModel.searchEndDate = null
                showEndDatePicker()
            } else if (viewModel.searchEndDate == null) {
                viewModel.searchEndDate = null
                showEndDatePicker()
            }
        }
    }

    private fun showEndDatePicker() {
        DateTimePickerDialog.showFromFragment(
            this,
            DateTimePickerDialogType.END,
            AppResources.end_date_picker_title,
            AppResources.end_date_picker_subtitle,
            viewModel.searchStartDate ?: defaultStartDate,
            viewModel.searchEndDate ?: defaultEndDate,
            ceilMinutes = 12,
            doneText = AppResources.end_date_picker_done
        ) {
            viewModel.searchEndDate = it.dateTime
            // The button's enabled state serves as the completeness check, so a full form starts
            // the search without a second tap.
            if (binding.searchBtn.isEnabled) {
                resetAndNavigate()
            } else {
                // With dates set but no location, the user is sent to pick an airport next.
                if (viewModel.searchLocation.isNullOrBlank()) {
                    navigateToAirportSearch()
                }
            }
        }
    }

    private fun resetAndNavigate() {
        // Runs before the saved search is updated and before navigation.
        viewModel.setSpots()
        val userSearch = userRepository.getUserSearch()
        // Without a stored search nothing is saved, yet navigation still happens.
        if (userSearch != null) {
            userRepository.saveUserSearch(
                userSearch.copy(
                    isAirportSearch = true
                )
            )
        }
        navigateToSearchDetails()
    }

    /**
     * Defaults are computed on each access, so per dialog: noon tomorrow and noon five days out
     * relative to that moment.
     */
    private companion object {
        /**
         * Only hour and minute are reset, so seconds and milliseconds keep the current time's
         * values; at 18:30:45 today this yields 12:00:45 tomorrow.
         */
        private val defaultStartDate: Calendar get() = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
        }
        /**
         * Counted from now, not from the start default, so the gap between the two defaults is
         * four days.
         */
        private val defaultEndDate: Calendar get() = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 5)
            set(Calendar.HOUR_OF_DAY, 12)
            set(Calendar.MINUTE, 0)
        }
    }
}
