/*
 * Drives the monthly search tab. It mirrors the shared view model's location and start date into
 * two inputs and enables the search button only when both are set. It navigates to location
 * search, a month picker or the filters screen. The view model is scoped to the activity, so its
 * values outlive this fragment's view. Each observer is tied to the view lifecycle and recomputes
 * the button state, which onDateSelected later reads to decide where the user goes next.
 */
package com.ixlelix.android.ui.search

import resources.AppResources
import dates.CalendarUtils
import databinding.MonthlySearchTabBinding
import viewmodels.BillingViewModel
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ui.DateTimePickerDialog
import com.ixlelix.android.ui.DateTimePickerDialogType
import com.ixlelix.android.ui.DateTimePickerResult
import com.ixlelix.android.ui.IxleLixFragment
import repositories.UserRepository

class MonthlySearchTabFragment : IxleLixFragment<MonthlySearchTabBinding>() {

    lateinit var userRepository: UserRepository

    val searchViewModel by activityViewModels<BillingViewModel>()

    override fun getBindingClass() = MonthlySearchTabBinding::class

    override fun onViewBound(viewBinding: MonthlySearchTabBinding) {
        // When the tab switches to monthly with a location already chosen but no start date, the
        // picker opens at once so the missing field is asked for straight away.
        searchViewModel.observeSearchType(viewLifecycleOwner) { searchType ->
            if (searchType == SearchType.MONTHLY) {
                searchViewModel.apply {
                    updateSearchButton()
                    if (!searchLocation.isNullOrBlank() && searchStartDate == null)
                        showDatePicker()
                }
            }
        }

        // A null location leaves the previous text in place. A null start date, in the observer
        // below, clears its input to an empty string.
        searchViewModel.observeSearchLocation(viewLifecycleOwner) {
            if (it != null)
                viewBinding.locationInput.text = it
            updateSearchButton()
        }

        searchViewModel.observeStartDate(viewLifecycleOwner) {
            viewBinding.startDateInput.text =
                it?.let { calendar -> CalendarUtils.formatDate(calendar.timeInMillis) } ?: ""
            updateSearchButton()
        }

        viewBinding.locationInput.setOnClickListener {
            openLocationSearch()
        }
        viewBinding.startDateInput.setOnClickListener {
            showDatePicker()
        }
        viewBinding.searchButton.setOnClickListener {
            searchSpots()
        }
    }

    private fun openLocationSearch() {
        navController.navigate(
            SearchFragmentDirections.actionToLocationSearch()
        )
    }

    private fun showDatePicker() {
        // The picker is seeded with the view model's current start date, which may be null, and
        // its result goes to onDateSelected.
        DateTimePickerDialog.showFromFragment(
            this,
            type = DateTimePickerDialogType.MONTH,
            title = AppResources.monthly_start_date_title,
            submitButton = AppResources.monthly_start_date_submit,
            startDate = searchViewModel.searchStartDate,
            closeButton = AppResources.date_picker_close
        ) {
            onDateSelected(it)
        }
    }

    /**
     * The next step follows the button's enabled state. With both location and date set, the
     * search runs immediately. With no location, the user is sent to pick one. Otherwise nothing
     * more happens.
     */
    private fun onDateSelected(it: DateTimePickerResult) {
        searchViewModel.setSearchStartDate(it.dateTime)
        if (binding.searchButton.isEnabled) {
            searchSpots()
        } else if (searchViewModel.searchLocation.isNullOrBlank()) {
            openLocationSearch()
        }
    }

    private fun searchSpots() {
        // setSpots runs on the view model before navigation, so the filters screen opens after
        // that call returns.
        searchViewModel.setSpots()
        openSpotList()
    }

    private fun openSpotList() {
        navController.navigate(SearchFragmentDirections.actionToFilters())
    }

    /**
     * For example, a location made only of spaces, or any location without a start date, keeps the
     * button disabled.
     */
    private fun updateSearchButton() {
        binding.searchButton.isEnabled = (!searchViewModel.searchLocation.isNullOrBlank())
                && searchViewModel.searchStartDate != null
    }
}
