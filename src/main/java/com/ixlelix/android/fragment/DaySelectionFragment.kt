/*
 * Shows a row of selectable days for one facility and reports the user's picks to a listener. Once
 * the view exists, onViewCreated attaches the fragment as the view of SearchRatesViewModel and
 * asks it to load rates. The model then calls back through the DaySelectionView methods to toggle
 * a loading dialog, to hide or show the container on error, and to hand over the days. Each day
 * becomes a BundleDayView whose select events pass through notifyDaySelected to whichever listener
 * was registered.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.viewmodel.CheckoutViewModel
import com.ixlelix.android.viewmodel.SearchRatesViewModel
import com.ixlelix.android.widget.CalendarDay
import com.ixlelix.android.widget.BundleDayView
import app.binding2.LinearContainerBinding
import dialogs.createDefaultDialog
import javax.inject.Inject
import dayselection.DaySelectionView

class DaySelectionFragment : BaseFragment(), DaySelectionView {

    /**
     * Set only between onCreateView and onDestroyView, so the view-model callbacks that
     * dereference it with !! must arrive while the view exists.
     */
    private var binding: LinearContainerBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: SearchRatesViewModel by viewModels(factoryProducer = { viewModelFactory })
    private val activityViewModel: CheckoutViewModel by activityViewModels(factoryProducer = { viewModelFactory })
    /**
     * Built on the first show or hide call, so no dialog exists until the model first reports
     * loading.
     */
    val loadingDialog by lazy { requireActivity().createDefaultDialog() }

    /**
     * Stays null until setOnDaySelectListener is called, and selections made before then are
     * dropped.
     */
    private var listener: OnDaySelectedListener? = null

    /**
     * Days are shown in chronological order and the first one is selected, so an empty list leaves
     * no child at index 0 and nothing is selected.
     */
    override fun showRates(dayList: List<CalendarDay>) {
        // Sorting on timestamps makes the input order irrelevant: days at 2000 ms and 1000 ms come
        // out as 1000 then 2000.
        val calendarDays = dayList.sortedWith(DayTimeComparator())

        val daySelectionViews = calendarDays.map { calendarDay ->
            val daySelectionView = BundleDayView(requireActivity())
            daySelectionView.setDay(calendarDay)
            // The cast assumes the selection callback passes back the same BundleDayView it was
            // set on.
            daySelectionView.setOnSelectListener { selectionLayout ->
                (selectionLayout as BundleDayView).apply {
                    notifyDaySelected(this.bundleDay, this.daySelected)
                }
            }

            daySelectionView
        }

        daySelectionViews.forEach {
            // Zero width with weight 1 splits the row evenly, so four days each get a quarter of
            // the container width.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1F
                width = 0
            }
            it.layoutParams = lp
            binding!!.contentLayout.addView(it)
        }

        (binding!!.contentLayout.getChildAt(0) as? BundleDayView)?.apply {
            toggleSelected()
            first = true
        }
    }

    private fun notifyDaySelected(bundleDay: CalendarDay?, daySelected: Boolean) {
        // A day view without a CalendarDay produces no callback.
        if (bundleDay == null) {
            return
        }

        listener?.onDaySelected(bundleDay, daySelected)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinearContainerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy
        // while it lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before loadRates so the model already has a view to call back while loading.
        viewModel.view = this
        val facilityId = requireArguments().getLong(ARG_FACILITY_ID)
        // -1 stands for "no vehicle"
        val vehicleId = requireArguments().getLong(ARG_VEHICLE_ID).let {
            if (it == -1L) {
                return@let null
            }

            return@let it
        }
        // The spot and search (its dates) come from the activity-scoped checkout model, so every
        // fragment in the activity shares one date range.
        viewModel.loadRates(facilityId, vehicleId, activityViewModel.spot, activityViewModel.searchBundle)
    }

    override fun hideLoading() {
        loadingDialog.hide()
    }

    override fun clearError() {
        binding!!.contentLayout.visibility = View.VISIBLE
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    fun setOnDaySelectListener(onDaySelectedListener: OnDaySelectedListener) {
        listener = onDaySelectedListener
    }

    override fun showError() {
        binding!!.contentLayout.visibility = View.GONE
    }

    class DayTimeComparator : Comparator<CalendarDay> {
        override fun compare(ca: CalendarDay?, cb: CalendarDay?): Int {
            // Throws on a null day; otherwise the earlier timeInMillis sorts first.
            return ca!!.calendar.timeInMillis.compareTo(cb!!.calendar.timeInMillis)
        }
    }

    interface OnDaySelectedListener {
        fun onDaySelected(day: CalendarDay, daySelected: Boolean)
    }

    companion object {
        private const val ARG_FACILITY_ID = "facility_id"
        private const val ARG_VEHICLE_ID = "vehicle_id"

        /**
         * Both ids go into the arguments Bundle that onViewCreated reads back with
         * requireArguments.
         */
        fun newInstance(facilityId: Long, vehicleId: Long): DaySelectionFragment {
            return DaySelectionFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_FACILITY_ID, facilityId)
                    putLong(ARG_VEHICLE_ID, vehicleId)
                }
            }
        }
    }
}
