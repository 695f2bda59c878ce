/*
 * Lets the user search for a work address and hands the chosen place to the commuter card screen.
 * Typed text is debounced, trimmed and de-duplicated, then sent to PlaceSdkClientManager with the
 * location from LocationHolder, if any. Result lists are pushed into searchSubject, which the view
 * renders in a RecyclerView. Tapping a prediction shows a progress dialog and fetches place
 * details on the IO dispatcher. Back on the main thread, it replaces the container with
 * AddCommuterCardFragment, built from the arguments bundle written by newInstance. Failures clear
 * the input and show an error dialog.
 */
package com.ixlelix.android.fragment.creditcard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.CommuterInfo
import com.ixlelix.android.datamodel.GooglePlacesAutoComplete
import com.ixlelix.android.datamodel.WorkAddress
import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO
import com.ixlelix.android.fragment.AddCommuterCardFragment
import com.ixlelix.android.fragment.BaseFragment
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.util.LocationHolder
import com.ixlelix.android.util.PlaceSdkClientManager
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.util.showKeyboard
import com.ixlelix.android.widget.PredictionsAdapter

import app.analytics.EventTracker
import app.binding2.InputListBinding
import app.booking.util.NullChecks
import app.booking.util.autoDisposeObservable
import helpers.autoDisposeSingleForLifecycle
import app.booking.util.logThrowable
import dialogs.createAnalyticsFragmentDialogFromResource
import dialogs.createProgressDialog
import app.res2.AppDrawables
import app.res2.ResourceIds
import app.res2.ResourceIds2

import io.reactivex.rxjava3.disposables.Disposable

import com.jakewharton.rxbinding4.widget.textChanges

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import decoration.SpaceItemDecoration
import extensions.bindToLifecycle

import timber.log.Timber

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CommuterAddressFragment : BaseFragment() {

    companion object {
        /**
         * The bundle keys written here are read back in onViewCreated and openAddAddressFragment,
         * so a renamed key must change in all three places.
         */
        fun newInstance(
            stripeToken: String,
            setDefault: Boolean,
            administratorId: Int
        ): CommuterAddressFragment {
            val fragment = CommuterAddressFragment()
            val bundle = Bundle()
            bundle.putString("stripe_token", stripeToken)
            bundle.putBoolean("set_default", setDefault)
            bundle.putInt("administrator_id", administratorId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the subscription to searchSubject made in onViewCreated.
     */
    private var searchDisposable: Disposable? = null
    @Inject
    lateinit var placeSdkClientManager: PlaceSdkClientManager

    private lateinit var adapter: PredictionsAdapter
    private var dialog: Dialog? = null
    private var _binding: InputListBinding? = null
    /**
     * Stays 0 when the argument is absent; onViewCreated only logs that case, and the 0 is still
     * passed into CommuterInfo.
     */
    private var administratorId: Int = 0
    /**
     * Belongs to the fragment instance, not the view. As a BehaviorSubject it replays the latest
     * prediction list, so a view recreated after onDestroyView shows the previous results as soon
     * as onViewCreated subscribes again.
     */
    private val searchSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<List<GooglePlacesAutoComplete>>()

    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and the !! throws.
     */
    private fun requireBinding() = _binding!!

    override fun getToolbarTitleRes(): Int {
        return ResourceIds2.commuterAddressTitle
    }

    /**
     * Returns null when LocationHolder has no location, and searchPlaces then passes null on.
     */
    private fun currentLatLng(): LatLng? {
        return LocationHolder.location?.let { LatLng(it.latitude, it.longitude) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = InputListBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * The home button is consumed here by navigating back; every other item is left to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateBack()
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun trimText(text: CharSequence): String = text.toString().trim()

    // Debounced, trimmed and de-duplicated input text drives the place search
    private fun observeSearchQuery() {
        // textChanges also emits the current text on subscribe, so an initial query goes out once
        // the 500 ms debounce expires. Trimming happens before distinctUntilChanged, so typing
        // "park" and then "park " produces a single search.
        requireBinding().inputField.inputEditText.textChanges()
            .debounce(500, TimeUnit.MILLISECONDS)
            .map { trimText(it) }
            .compose(bindToLifecycle())
            .distinctUntilChanged()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { searchPlaces(it) }
    }

    private fun searchPlaces(query: String) {
        // The callback may arrive off the main thread; the subscriber in onViewCreated moves
        // delivery onto the main thread before the adapter is touched.
        placeSdkClientManager.searchPlaces(query, currentLatLng(), {
            searchSubject.onNext(it)
        })
    }

    override fun onResume() {
        super.onResume()
        // Waits for the next layout pass before showing the keyboard, so the edit text is attached
        // and measured. The listener removes itself, so the keyboard opens once per resume.
        view?.let { view ->
            view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    requireBinding().inputField.inputEditText.showKeyboard()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt already yields 0 for a missing key; the elvis covers null arguments.
        administratorId = arguments?.getInt("administrator_id") ?: 0
        if (administratorId == 0) Timber.e("Administrator ID missing!")
        setupRecyclerView()
        requireBinding().inputField.requestFocus()
        observeSearchQuery()
        searchDisposable = searchSubject
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe { showPredictions(it) }
    }

    /**
     * Dismisses only the dialog most recently assigned, because each prediction tap replaces the
     * field.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun handlePlaceDetails(
        place: GooglePlaceDetailsDTO
    ) {
        // Wraps place details that are already available in a lifecycle-bound Single before
        // navigating. Errors thrown while opening the next screen are logged rather than rethrown.
        io.reactivex.rxjava3.core.Single.just(place)
            .compose(this.autoDisposeSingleForLifecycle())
            .autoDisposeObservable()
            .subscribe({ openAddAddressFragment(it) }, { it.logThrowable() })
    }

    private fun setupRecyclerView() {
        requireBinding().also { binding ->
            adapter = PredictionsAdapter()
            binding.recyclerView.adapter = adapter

            val layoutManager = LinearLayoutManager(activity)
            binding.recyclerView.layoutManager = layoutManager

            val drawable = AppDrawables.divider
            binding.recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    orientation = layoutManager.orientation,
                    context = requireActivity(),
                    drawable = drawable,
                    leftOffsetInPixels = 0,
                    isDrawLastRow = true,
                    width = AppDrawables.dividerWidth
                )
            )

            // Clicking a prediction copies its address into the input and closes the keyboard. It
            // then runs the details lookup, which ends by opening the next screen or an error
            // dialog.
            adapter.setOnItemClickListener(object : PredictionsAdapter.OnItemClickListener {
                override fun onItemClicked(clickedItem: UserSearchEntity) {
                    binding.inputField.setText(clickedItem.formattedAddress)
                    activity.hideKeyboard()
                    binding.inputField.clearFocus()

                    dialog = createProgressDialog(
                        this@CommuterAddressFragment,
                        ResourceIds2.loadingMessage
                    )

                    // The network fetch runs on IO, while dialogs and navigation switch to Main. A
                    // success carrying a null place opens nothing. dismissDialog runs after both
                    // branches, so the progress dialog closes whichever way the fetch ends.
                    lifecycleScope.launch(Dispatchers.IO) {
                        placeSdkClientManager.fetchPlaceDetails(clickedItem.googlePlaceId)
                            .also { result ->
                                withContext(Dispatchers.Main) {
                                    result.onSuccess { place ->
                                        place?.let { handlePlaceDetails(it) }
                                    }
                                    result.onFailure { error ->
                                        showErrorDialog(error)
                                    }
                                    dismissDialog()
                                }
                            }
                    }
                }
            })
        }
    }

    private fun showPredictions(predictions: List<GooglePlacesAutoComplete>) {
        // Each API prediction is wrapped in a UserSearchEntity for the adapter. The divider is
        // hidden when the list is empty, for example when a query matches nothing.
        adapter.submitList(predictions.map { UserSearchEntity(it) })
        requireBinding().dividerView.visibility =
            if (predictions.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun openAddAddressFragment(placeDetails: GooglePlaceDetailsDTO) {
        try {
            activity?.also {
                // addToBackStack lets Back return to this search screen. set_default falls back to
                // false if the argument is missing, and the stripe token is checked by
                // NullChecks.requireObject before use.
                it.supportFragmentManager.beginTransaction().addToBackStack("add_address").replace(
                    ResourceIds.fragmentContainer,
                    AddCommuterCardFragment.newInstance(
                        arguments?.getBoolean("set_default")
                            ?: false,
                        CommuterInfo(
                            workAddress = WorkAddress(placeDetails),
                            administratorId = administratorId,
                            commuterEmail = ""
                        ),
                        NullChecks.requireObject(
                            arguments?.getString("stripe_token"),
                            "KEY_STRIPE_TOKEN"
                        )
                    )
                ).commit()
            }
        } catch (ex: IndexOutOfBoundsException) {
            showErrorDialog(ex)
        }
    }

    /**
     * Clears the query first, then shows an error dialog built from a string resource and logged
     * against the ADD_COMMUTER_CARD screen.
     */
    private fun showErrorDialog(exception: Throwable) {
        requireBinding().inputField.setText("")
        createAnalyticsFragmentDialogFromResource(
            ixleLixAnalytics,
            EventTracker.ScreenName.ADD_COMMUTER_CARD,
            this,
            ResourceIds2.errorTitle
        )
    }
}
