/*
 * Runs a two-field monthly search form backed by a view model scoped to the activity, so the
 * search text, start date and spot list are shared with the screens it navigates to. Observers
 * copy the model's text and date into the fields and recompute whether the toggle is enabled. The
 * first field opens location search, the second opens a month picker, and the toggle clears the
 * spots and navigates to the default search. The month picker's callback uses the toggle's enabled
 * state to decide whether the form is complete.
 */
package com.ixlelix.android.fragment

import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.repository.UserRepository
import app.binding2.InputPairBinding
import app.booking.util.formatShortDate
import com.ixlelix.android.fragment.DateTimePickerDialogFragment.Companion.showInFragment
import javax.inject.Inject
import res.R

class SearchFormFragment : BaseBindingFragment<InputPairBinding>() {

    @Inject
    lateinit var userRepository: UserRepository

    private val searchViewModel: SpotSearchViewModel by activityViewModels()

    override val bindingClass get() = InputPairBinding::class

    override fun onBindingCreated(viewBinding: InputPairBinding) {
        searchViewModel.observeSearchType(viewLifecycleOwner) {
            // Only the monthly type reacts here; if a location is set but no date, the picker
            // opens at once to ask for the missing half.
            if (it == SearchType.MONTHLY) {
                updateButtonState()

                if (!searchViewModel.searchText.isNullOrBlank() && searchViewModel.startDateTime == null) {
                    showMonthPicker()
                }
            }
        }

        searchViewModel.observeSearchText(viewLifecycleOwner) {
            if (it != null) {
                viewBinding.firstField.setText(it)
            }
            updateButtonState()
        }

        searchViewModel.observeStartDateTime(viewLifecycleOwner) {
            // A null date clears the field rather than leaving the previous date shown.
            val text = it?.timeInMillis?.formatShortDate() ?: ""
            viewBinding.secondField.setText(text)
            updateButtonState()
        }

        viewBinding.firstField.setOnClickListener {
            openLocationSearch()
        }

        viewBinding.secondField.setOnClickListener {
            showMonthPicker()
        }

        viewBinding.toggle.setOnClickListener {
            resetSearch()
        }
    }

    private fun openLocationSearch() {
        navController
            .navigate(ActionSearchFragmentDirections.toLocationSearch())
    }

    private fun openDefaultSearch() {
        navController
            .navigate(ActionSearchFragmentDirections.forDefaultSearch())
    }

    private fun showMonthPicker() {
        showInFragment(
            DateTimePickerDialogType.MONTH,
            titleResId = R.string.monthly_parking_when,
            startTime = searchViewModel.startDateTime,
            buttonResId = R.string.select,
            onDateSelected = { result ->
                searchViewModel.setStartDateTime(result.dateTime)

                when {
                    // The toggle's enabled state works as a form-complete flag: if enabled, the
                    // search runs; if the text is still blank, the user goes to pick a location;
                    // otherwise nothing more happens.
                    getBinding.toggle.isEnabled -> resetSearch()
                    searchViewModel.searchText.isNullOrBlank() -> openLocationSearch()
                    else -> {}
                }
            }
        )
    }

    private fun resetSearch() {
        searchViewModel.spots = emptyArray()
        openDefaultSearch()
    }

    private fun updateButtonState() {
        // Enabled only when the text is non-blank and a date is set; for example, text "Main St"
        // with no date leaves it disabled.
        getBinding.toggle.isEnabled =
            !searchViewModel.searchText.isNullOrBlank() && searchViewModel.startDateTime != null
    }
}
