/*
 * Lets the user choose one reservation filter from radio options and hands the choice to a view
 * model shared with the parent fragment. When the view is created, one radio is built for each
 * filter the view model offers, and the radio matching the current filter is checked. Checking a
 * radio only updates a local selection. Tapping apply writes that selection to the view model and
 * dismisses the sheet, so closing the sheet any other way changes nothing.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.ReservationFilterViewModel
import com.ixlelix.model.ReservationFilter
import app.binding2.RadioOptionsBinding
import app.binding2.SimpleRadioBinding
import javax.inject.Inject
import injection.Injectable
import app.res2.ResourceIds2

class ReservationFilterBottomSheet : SimpleBottomSheetDialog(), Injectable {

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    private var _binding: RadioOptionsBinding? = null

    // Shared with the parent fragment so the selected filter reaches its list
    private val viewModel: ReservationFilterViewModel by viewModels(ownerProducer = { requireParentFragment() }) { viewModelFactory }

    /**
     * Throws IllegalStateException if used outside the span from onCreateView to onDestroyView,
     * when _binding is null.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Starts as ALL and is replaced by each checked radio, the current filter's first, so apply
     * with no change sends the current filter.
     */
    private var selectedFilter: ReservationFilter = ReservationFilter.ALL

    private fun onApplyClicked(view: View) {
        viewModel.setFilter(selectedFilter)
        dismiss()
    }

    /**
     * Used as an expression over the enum, this when must cover every ReservationFilter constant,
     * so adding a constant breaks compilation until it gets a label here.
     */
    private fun getFilterLabel(filter: ReservationFilter): String = when (filter) {
        ReservationFilter.ALL -> getString(ResourceIds2.filter_all)
        ReservationFilter.PERSONAL -> getString(ResourceIds2.filter_personal)
        ReservationFilter.BUSINESS -> getString(ResourceIds2.filter_business)
        ReservationFilter.REAL -> getString(ResourceIds2.filter_real)
        ReservationFilter.TEST -> getString(ResourceIds2.filter_test)
    }

    private fun onFilterChecked(filter: ReservationFilter, button: CompoundButton, checked: Boolean) {
        // Unchecks are ignored; only the option turning on replaces the selection.
        if (checked) selectedFilter = filter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return RadioOptionsBinding.inflate(inflater, null, false).also {
            _binding = it
        }.root
    }

    override fun onDestroyView() {
        // The binding is dropped before super so this fragment holds no views once they are
        // destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        viewModel.filterType.value.filters.forEach { filter ->
            SimpleRadioBinding.inflate(layoutInflater, binding.optionGroup, true).root.apply {
                text = getFilterLabel(filter)
                // Checked after the listener is set, so the preselected option updates
                // selectedFilter.
                setOnCheckedChangeListener { button, checked -> onFilterChecked(filter, button, checked) }
                isChecked = filter == viewModel.filter.value
            }
        }
        // The method reference fits View.OnClickListener because onApplyClicked takes the clicked
        // View.
        actionButton.setOnClickListener(::onApplyClicked)
    }
}
