/*
 * Shows one tab of the user's reservations (upcoming, past or cancelled) as a paged list and
 * handles each row's actions. onViewCreated reads the "reservation_type" argument and asks
 * ReservationListViewModel to load that tab. It then observes the list, the loading state and the
 * empty state, and applies every filter emitted by a view model shared with the parent fragment.
 * Quick rebook runs from a date picker to launchRebook; the RebookStatus values observed since
 * onCreate drive the progress dialog, the error dialog and the checkout launch. Selections and
 * results go to the listener and update handler that onAttach resolves from the activity or the
 * parent fragment.
 */
package com.ixlelix.android.fragment

import adapters.ReservationListAdapter
import androidx.paging.PagedList
import app.analytics.EventTracker
import app.analytics.EventTracker.CheckoutSource
import app.analytics.EventTracker.ElementType
import app.analytics.EventTracker.Orientation2
import app.analytics.EventTracker.ScreenName
import app.analytics.ExperimentFlags
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.InputForCancelFlow
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.activity.ReservationCancellationActivity
import com.ixlelix.android.activity.ReviewActivity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.model.ReservationListItem
import com.ixlelix.android.ixlelix.reservation.RecurringMonthlyChangePaymentMethodContract
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.ReservationFilterViewModel
import com.ixlelix.android.viewmodel.ReservationListViewModel
import com.ixlelix.model.ReservationFilter
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.UserRepository
import app.config.SecretKeys.chicagoLocation
import app.binding2.RefreshListBinding
import dialogs.DialogHelper
import dialogs.DialogUtils
import dialogs.Dialogs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.loadstate.LoadState
import app.model2.ReservationModel
import res.R
import reservations.RecurringPaymentMethodResult
import reservations.ReservationsDataSource.ReservationTab
import usecase.GetReservationUseCase
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as both a FragmentCallbacks receiver (onResult from cancellation) and a forwarder of those
 * callbacks to the host's handler.
 */
class ReservationsFragment : LoginPromptFragment(), FragmentCallbacks {

    companion object {
        /**
         * One minute expressed in milliseconds, i.e. 60,000.
         */
        val REFRESH_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }

    /**
     * Implemented by the hosting activity or parent fragment; onAttach throws if neither
     * implements it.
     */
    interface ReservationSelectedListener {
        fun onReservationSelected(reservationId: Long)
    }

    // Draws the section header above the first upcoming and the first past reservation
    class ReservationItemDecoration : RecyclerView.ItemDecoration() {

        /**
         * A single header view is created lazily and reused for every header, so it is re-titled
         * and re-measured before each draw.
         */
        private var headerView: ViewGroup? = null

        private fun getHeaderView(context: Context): ViewGroup {
            if (headerView == null) {
                headerView = LinearLayout(context)
                LayoutInflater.from(context).inflate(R.layout.reservation_section_header, headerView, true)
                // UNSPECIFIED in both directions lets the header take its wrap-content size, which
                // getItemOffsets reads through measuredHeight.
                headerView?.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }
            return headerView!!
        }

        /**
         * Reserves blank space above rows that get a header, so onDraw can paint the header into
         * that gap without covering the row.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val adapter = parent.adapter as? ReservationListAdapter
            if (adapter != null) {
                val position = parent.getChildAdapterPosition(view)
                // With no current reservation no row is offset, and onDraw likewise draws nothing.
                if (position != RecyclerView.NO_POSITION && adapter.hasCurrentReservation()) {
                    if (adapter.isCurrentAt(position) || adapter.isFirstUpcoming(position)) {
                        // Uses the height from the header's latest measurement, taken either at
                        // creation or in the last onDraw.
                        outRect.top = getHeaderView(parent.context).measuredHeight
                    }
                }
            }
        }

        /**
         * Paints headers into the space from getItemOffsets; only attached children are visited,
         * so off-screen headers cost nothing.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)

            val adapter = parent.adapter as? ReservationListAdapter
            if (adapter != null) {
                val leftPadding = parent.paddingLeft
                // Right edge in parent coordinates, so the header spans the padded content width.
                val rightPadding = parent.width - parent.paddingRight

                if (adapter.hasCurrentReservation()) {
                    val count = parent.childCount
                    for (index in 0 until count) {
                        val child = parent.getChildAt(index)
                        val position = parent.getChildAdapterPosition(child)
                        val isUpcoming = adapter.isCurrentAt(position)
                        // A row that is both current and first upcoming gets only the upcoming
                        // title, because the second check runs only when the first fails.
                        val isPast = if (!isUpcoming) adapter.isFirstUpcoming(position) else false
                        if (isUpcoming || isPast) {
                            val headerView = getHeaderView(parent.context)
                            val titleView = headerView.findViewById<TextView>(R.id.header_title)
                            titleView.text = if (isUpcoming) {
                                parent.context.getString(R.string.reservations_header_upcoming)
                            } else {
                                parent.context.getString(R.string.reservations_header_past)
                            }
                            // Re-measured after the title changes, since the two strings can
                            // differ in size.
                            headerView.measure(
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )
                            headerView.layout(
                                leftPadding, 0, rightPadding, headerView.measuredHeight
                            )

                            // save and restore undo the translation so that later children and
                            // other decorations draw at their own coordinates.
                            c.save()
                            // Example: a child at top 300 with a 48-pixel header draws the header
                            // at y 252, inside the offset made by getItemOffsets.
                            c.translate(0f, (child.top - headerView.measuredHeight).toFloat())
                            headerView.draw(c)
                            c.restore()
                        }
                    }
                }
            }
        }
    }

    /**
     * Set in onAttach; receives the rental id when a row's details or change action is tapped.
     */
    private var selectedListener: ReservationSelectedListener? = null
    /**
     * Set in onAttach; receives forwarded onResult calls and the refresh menu action.
     */
    private var updateHandler: FragmentCallbacks? = null

    /**
     * Scoped to this fragment; the factory is read lazily, so the injected viewModelFactory must
     * be set before the first access.
     */
    private val reservationViewModel: ReservationListViewModel
            by viewModels { viewModelFactory }

    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var analyticsTracker: ExperimentFlags

    /**
     * Scoped to the parent fragment, so siblings under the same parent share one filter;
     * requireParentFragment throws when the fragment has no parent.
     */
    private val filterViewModel: ReservationFilterViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { viewModelFactory }
    )
    /**
     * Stays -1 until onViewCreated reads the argument, which defaults it to 0.
     */
    private var reservationType: Int = -1
    private val fromScreen: ScreenName = ScreenName.RESERVATIONS

    @Inject
    lateinit var getReservationUseCase: GetReservationUseCase

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    @Inject
    lateinit var accountRepository: UserRepository

    @Inject
    lateinit var facilityRepository: ParkingRepository

    /**
     * When non-null, a finished cancellation flow passes it to onResult.
     */
    private var reservationPendingCancellation: ReservationModel? = null
    private var cancelActivityRequestLauncher:
            ActivityResultLauncher<InputForCancelFlow>? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: RefreshListBinding? = null

    /**
     * Registered in a property initializer so it exists before the fragment is created, which
     * result registration requires.
     */
    private val editCreditCardLauncher =
        registerForActivityResult(RecurringMonthlyChangePaymentMethodContract()) { result ->
            onRecurringPaymentChanged(result)
        }

    private var progressDialog: AlertDialog? = null

    /**
     * Each call creates a new dialog and replaces the reference; checkNotNull throws
     * IllegalStateException if the fragment has no activity.
     */
    private fun showProgressDialog() {
        progressDialog = DialogHelper.createLoadingDialog(
            checkNotNull(activity),
            R.string.progress_message
        )
    }

    /**
     * A null result means the payment screen returned nothing and the list is left as it is.
     */
    private fun onRecurringPaymentChanged(result: RecurringPaymentMethodResult?) {
        if (result == null) return

        val cardId = result.cardExternalId
        val rentalId = result.rentalId
        val entityId = result.subscriptionId

        // All three ids are required; any missing one drops the change silently.
        if (cardId == null || rentalId == null || entityId == null) return

        // Arguments go in the order card, subscription, rental, which differs from the order they
        // were read.
        reservationViewModel.setDefaultCard(
            cardId,
            entityId,
            rentalId
        )
    }

    /**
     * Details and change both just select the row, so the host decides what screen to show.
     */
    private fun onDetailsClicked(reservation: ReservationListItem) {
        onRowClicked(reservation.rentalId)
    }

    private fun onChangeClicked(reservation: ReservationListItem) {
        onRowClicked(reservation.rentalId)
    }

    private fun onRowClicked(rentalId: Long) {
        selectedListener?.onReservationSelected(rentalId)
    }

    /**
     * The carousel interaction is tracked before the login check, so logged-out taps are counted
     * too.
     */
    private fun onQuickRebookClicked(reservation: ReservationListItem) {
        ixleLixAnalytics.trackCarouselInteraction(
            fromScreen,
            ElementType.BUTTON,
            false,
            Orientation2.VERTICAL
        )

        if (loginController.isLoggedIn()) {
            val facility = reservation.facility
            // Without a facility there is nothing to rebook and the tap does nothing.
            if (facility != null) {
                showDateRangePicker(
                    reservation.rentalId,
                    facility.facilityId,
                    reservation.vehicle.vehicleInfoId,
                    reservation.vehicle.isOversize,
                    facility.physicalLatitude,
                    facility.physicalLongitude,
                    reservation.type
                )
            }
        } else {
            // After login this intent reopens the home screen carrying the rental id;
            // onViewCreated reads these extras to resume the rebook.
            val homeIntent = Intent(requireContext(), HomeActivity::class.java).apply {
                putExtra("quick_rebook", true)
                putExtra("quick_rebook_reservation", reservation.rentalId)
            }

            // LoginActivity receives the home intent as its destination and is told to finish
            // itself.
            val intent = Intent(requireActivity(), LoginActivity::class.java).apply {
                putExtra("destinationIntent", homeIntent)
                putExtra("fromScreen", ScreenName.RESERVATIONS.label)
                putExtra("finish_activity", true)
            }

            startActivity(intent)
        }
    }

    private fun onReviewClicked(reservation: ReservationListItem) {
        val context = requireContext()
        startActivity(
            ReviewActivity.createIntent(
                context,
                reservation.rentalId,
                EventTracker.ReminderSource.RESERVATIONS
            )
        )
    }

    private fun onEditCreditCardClicked(reservation: ReservationListItem) {
        if (reservation.isEditCreditCardVisible) {
            editCreditCardLauncher.launch(reservation)
        }
    }

    /**
     * submitList hands the new paged list to the adapter, which updates the rows in place.
     */
    private fun submitUpdate(
        adapter: ReservationListAdapter,
        update: PagedList<ReservationListItem>
    ) = adapter.submitList(update)

    /**
     * Kept in a field so the same observer instance is registered in onCreate.
     */
    private val stateObserver = Observer<ReservationListViewModel.RebookStatus> {
        onStateUpdate(it)
    }

    /**
     * Loading opens the progress dialog; every other status closes it first.
     */
    private fun onStateUpdate(status: ReservationListViewModel.RebookStatus) {
        when (status) {
            is ReservationListViewModel.RebookStatus.ReservationError -> {
                dismissProgressDialog()
                Dialogs.createAnalyticsDialog(
                    ixleLixAnalytics,
                    fromScreen,
                    requireActivity(),
                    status.error
                ).show()
            }
            is ReservationListViewModel.RebookStatus.Loading -> showProgressDialog()
            is ReservationListViewModel.RebookStatus.Success -> dismissProgressDialog()
            is ReservationListViewModel.RebookStatus.LaunchRebookState -> {
                dismissProgressDialog()
                val context = requireContext()
                // Either coordinate missing falls back to chicagoLocation; for example a latitude
                // with a null longitude still uses the fallback.
                val center = if (status.latitude != null && status.longitude != null) {
                    LatLng(status.latitude, status.longitude)
                } else {
                    null
                } ?: chicagoLocation

                // Checkout is opened with the chosen spot and dates and tagged as a quick rebook
                // from "home".
                val checkoutIntent = CheckoutActivity.buildIntent(
                    context,
                    fromScreen = "home",
                    searchData = SearchDataBundle(
                        spotId = status.spotId,
                        spotStartDate = status.start,
                        spotEndDate = status.end,
                        searchType = status.searchType,
                        searchCoordinates = center
                    ),
                    lastAction = "quick rebook selected",
                    checkoutSource = CheckoutSource.QUICK_REBOOK
                )
                requireActivity().startActivity(checkoutIntent)
            }
        }

    }

    /**
     * cancel only affects the most recent dialog that showProgressDialog created.
     */
    private fun dismissProgressDialog() {
        progressDialog?.cancel()
    }

    /**
     * Throws if called outside the view's lifetime.
     */
    private fun getBinding(): RefreshListBinding = binding!!

    private fun onLoginClicked(v: View) {
        val intent = Intent(requireActivity(), LoginActivity::class.java).apply {
            putExtra("fromScreen", ScreenName.RESERVATIONS.label)
            putExtra("finish_activity", true)
        }

        startActivity(intent)
    }

    /**
     * Maps loading status to the pull-to-refresh spinner.
     */
    private fun onLoadingStateChanged(binding: RefreshListBinding, loadState: LoadState?) {
        // A null state is treated as IDLE, so the spinner stops.
        when (loadState?.state ?: LoadState.LoadStatus.IDLE) {
            LoadState.LoadStatus.IDLE -> binding.refreshLayout.isRefreshing = false
            LoadState.LoadStatus.IN_PROGRESS -> binding.refreshLayout.isRefreshing = true
            // On ERROR the spinner is stopped. A missing message shows an
            // empty snackbar text.
            LoadState.LoadStatus.ERROR -> {
                binding.refreshLayout.isRefreshing = false
                showSnackbar(loadState?.message ?: "")
            }
        }
    }

    /**
     * Loaded hides both empty-state views; Loading shows one of them depending on login.
     */
    private fun onEmptyStateChanged(
        binding: RefreshListBinding,
        loadState: ReservationListViewModel.ReservationLoadState,
    ) {
        when (loadState) {
            ReservationListViewModel.ReservationLoadState.Loaded -> {
                binding.header.visibility = View.GONE
                binding.footer.visibility = View.GONE
            }
            ReservationListViewModel.ReservationLoadState.Loading -> {
                // Logged-in users see the header with a tab-specific empty message; others see the
                // footer holding the login button.
                if (loginController.isLoggedIn()) {
                    binding.header.visibility = View.VISIBLE
                    // Bundle.getInt yields 0 for a missing key, so a bundle without the key gets
                    // the upcoming message; null arguments fall to the generic one.
                    val reservationType = arguments?.getInt("reservation_type")
                    binding.title.text = when (reservationType) {
                        0 -> getString(R.string.reservations_empty_upcoming)
                        1 -> getString(R.string.reservations_empty_past)
                        2 -> getString(R.string.reservations_empty_cancelled)
                        else -> getString(R.string.reservations_empty)
                    }
                } else {
                    binding.footer.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getToolbarTitleRes(): Int = R.string.reservations_title

    /**
     * The list is reloaded before the host is told, so this tab reflects the change as well.
     */
    override fun onResult(reservation: ReservationModel, isCanceled: Boolean) {
        // Reload the reservations
        reservationViewModel.reloadReservations()

        updateHandler?.onResult(reservation, isCanceled)
    }

    /**
     * Refresh requests are handled by the host through updateHandler, not here.
     */
    override fun setEnabled(forceRefresh: Boolean) = Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity takes priority over the parent fragment when both implement the interface.
        selectedListener = when {
            context is ReservationSelectedListener -> context
            parentFragment is ReservationSelectedListener -> parentFragment as ReservationSelectedListener
            else -> throw ClassCastException(
                "Context $context must implement ReservationSelectedListener"
            )
        }

        // Resolved the same way as selectedListener; neither one found throws ClassCastException.
        updateHandler = when {
            context is FragmentCallbacks -> context
            parentFragment is FragmentCallbacks -> parentFragment as FragmentCallbacks
            else -> throw ClassCastException(
                "Context $context must implement ReservationUpdateHandler"
            )
        }
    }

    /**
     * Enables this fragment's options menu, which holds the refresh action.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Observed with the fragment as owner, so rebook updates reach it for the fragment's whole
        // lifetime, not just while a view exists.
        reservationViewModel.rebookStatusLiveData.observe(this, stateObserver)
        // Registered in onCreate, before the fragment starts, and unregistered in onDestroy.
        cancelActivityRequestLauncher =
            registerForActivityResult(
                ReservationCancellationActivity.CancellationActivityResultContract()
            ) { isCancelled -> onCancellationResult(isCancelled) }
    }

    /**
     * The stored reservation is forwarded whether or not it was cancelled; only a real
     * cancellation asks for an in-app review.
     */
    private fun onCancellationResult(isCancelled: Boolean) {
        reservationPendingCancellation?.let {
            onResult(it, isCancelled)
        }
        if (isCancelled) {
            DialogUtils.requestInAppReview(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.reservations_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept so that onViewCreated and the observers can reach the views.
        return RefreshListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroy() {
        cancelActivityRequestLauncher?.unregister()
        super.onDestroy()
    }

    /**
     * Dropping the binding here lets the old view hierarchy be collected; observers tied to
     * viewLifecycleOwner stop at the same point.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The refresh item is delegated to the host via setEnabled(true); other items return false so
     * other handlers can take them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            updateHandler?.setEnabled(true)
            return true
        }

        return false
    }

    /**
     * Reloads every time the fragment resumes, including the first time after onViewCreated has
     * started a load.
     */
    override fun onResume() {
        super.onResume()
        reservationViewModel.reloadReservations()
    }

    /**
     * Inside the with block, this is the binding, so list, button and refreshLayout are its views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(getBinding()) {
            super.onViewCreated(view, savedInstanceState)

            // Missing arguments give 0, the upcoming tab.
            reservationType = arguments?.getInt("reservation_type") ?: 0

            // Example: 2 selects CANCELLED; 0, -1 or any other value selects UPCOMING.
            val type = when (reservationType) {
                1 -> ReservationTab.PAST
                2 -> ReservationTab.CANCELLED
                else -> ReservationTab.UPCOMING
            }
            val today = Date()
            val filter = ReservationFilter.ALL
            reservationViewModel.loadReservations(type, filter, today)

            val adapter = ReservationListAdapter(
                ::onDetailsClicked,
                ::onChangeClicked,
                ::onQuickRebookClicked,
                ::onReviewClicked,
                ::onEditCreditCardClicked
            )
            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(activity)

            // Section headers are drawn only on the upcoming tab.
            if (reservationType == 0) {
                list.addItemDecoration(ReservationItemDecoration())
            }

            // Observers tied to viewLifecycleOwner stop before the binding is cleared in
            // onDestroyView.
            reservationViewModel.reservationListItemLiveData.observe(viewLifecycleOwner) {
                submitUpdate(adapter, it)
            }
            button.setOnClickListener { onLoginClicked(it) }
            reservationViewModel.statusLiveData.observe(viewLifecycleOwner) {
                onLoadingStateChanged(this, it)
            }
            reservationViewModel.reservationLoadLiveData.observe(viewLifecycleOwner) {
                onEmptyStateChanged(this, it)
            }
            // Each emitted filter is applied to this list's view model. Collection follows the
            // view lifecycle's lifecycleScope.
            filterViewModel.filter.onEach { filter ->
                reservationViewModel.applyFilter(filter)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
            // Pull-to-refresh reloads the list; the spinner then follows statusLiveData.
            refreshLayout.setOnRefreshListener { reservationViewModel.reloadReservations() }

            // Continues a rebook that began while logged out, when the activity intent carries the
            // quick rebook extra.
            if (requireActivity().intent.hasExtra("quick_rebook")) {
                // Missing rental id extra gives -1.
                val reservationListItem = getReservationUseCase.execute(
                    requireActivity().intent.getLongExtra("quick_rebook_reservation", -1)
                )
                // Only the flag is removed, so a later view creation does not reopen the picker;
                // the rental id extra stays.
                requireActivity().intent.removeExtra("quick_rebook")
                reservationListItem?.let { reservation ->
                    reservation.facility?.let { facility ->
                        reservation.vehicle?.let { vehicle ->
                            showDateRangePicker(
                                reservation.rentalId,
                                facility.facilityId,
                                vehicle.vehicleInfoId,
                                vehicle.isOversize,
                                facility.latitude,
                                facility.longitude,
                                when (reservation.reservationType) {
                                    // Airport and monthly keep their search type; every other
                                    // reservation type is searched as transient.
                                    ReservationModel.ReservationType.AIRPORT -> SearchType.AIRPORT
                                    ReservationModel.ReservationType.MONTHLY -> SearchType.MONTHLY
                                    else -> SearchType.TRANSIENT
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Both chosen dates and the reservation's details are passed to launchRebook; onStateUpdate
     * then handles the RebookStatus values observed from the view model.
     */
    private fun showDateRangePicker(
        rentalId: Long,
        facilityId: Long,
        vehicleInfoId: Long?,
        hasOversizeVehicle: Boolean,
        physicalLatitude: Double,
        physicalLongitude: Double,
        searchType: SearchType
    ) {
        // The picker asks for a start and an end date; the callback runs with the user's
        // selection.
        with(DateTimePickerDialogFragment) { showInFragment(
            DateTimePickerDialogType.START_AND_END,
            titleResId = R.string.rebook_picker_title,
            buttonResId = R.string.rebook_picker_positive,
            messageResId = null,
            secondaryTitleRes = R.string.rebook_picker_negative,
            secondaryButtonRes = R.string.rebook_picker_neutral,
        ) { selectedDate ->
            val startDate = selectedDate.dateTime
            val endDate = selectedDate.secondaryDateTime
            // Both dates must be present; if either is null the selection is ignored and no rebook
            // starts.
            startDate?.let {
                if (endDate != null) {
                    reservationViewModel.launchRebook(
                        startDate,
                        endDate,
                        rentalId,
                        facilityId,
                        vehicleInfoId,
                        hasOversizeVehicle,
                        physicalLatitude,
                        physicalLongitude,
                        searchType
                    )
                }
            }
        } }
    }
}
