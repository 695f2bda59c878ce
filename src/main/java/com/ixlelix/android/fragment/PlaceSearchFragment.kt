/*
 * Searches places as the user types and hands the chosen place's details to a PlaceSearchListener.
 * Text changes are debounced, trimmed and de-duplicated, then sent to PlaceSdkClientManager; its
 * result lists go into a BehaviorSubject that feeds the list adapter on the main thread. Tapping a
 * suggestion shows a progress dialog and fetches that place's details off the main thread. A
 * non-null result is passed to the listener and the dialog is closed. The back image also reports
 * to the listener.
 */
package com.ixlelix.android.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.GooglePlacesAdapter
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.GooglePlacesAutoComplete
import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO
import com.ixlelix.android.util.LocationHolder
import com.ixlelix.android.util.PlaceSdkClientManager
import app.binding2.InputListBinding2
import dialogs.createFragmentDialog
import io.reactivex.rxjava3.disposables.Disposable
import extensions.autoDispose
import app.booking.util.autoDisposeObservable
import app.booking.util.logThrowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.rxjava3.core.Single
import com.jakewharton.rxbinding4.widget.textChanges
import extensions.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** A fragment the system recreates (a turn, a restore) has no listener to report to. */
@SuppressLint("CheckResult")
class PlaceSearchFragment(private val googlePlaceDetailsInterface: PlaceSearchListener? = null) : BaseFragment() {
    interface PlaceSearchListener {
        fun onPlaceSelected(place: GooglePlaceDetailsDTO)
        fun onBackRequested()
    }

    private var _binding: InputListBinding2? = null
    private val binding get() = _binding!!
    private lateinit var adapter: GooglePlacesAdapter
    private var disposable: Disposable? = null
    @Inject
    lateinit var placeSDKClientManager: PlaceSdkClientManager
    /**
     * Holds the latest suggestion list; a subscriber that joins later receives the most recent
     * list straight away.
     */
    private val querySubject = BehaviorSubject.create<List<GooglePlacesAutoComplete>>()
    /**
     * Created on first use, so no dialog exists until a suggestion is tapped.
     */
    private val progressDialog by lazy {
        createFragmentDialog(this)
    }

    /**
     * Recomputed on each read from the last known location; it is null when none is known and is
     * passed with each query as is.
     */
    private val currentLatLng: LatLng?
            get() {
                return LocationHolder.location?.let {
                    LatLng(it.latitude, it.longitude)
                }
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InputListBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSuggestions(binding)
    }

    private fun observeQueryInput() {
        binding.inputField.inputEditText
            .textChanges()
            .debounce(500, TimeUnit.MILLISECONDS)
            .map {
                it.toString().trim()
            }
            .compose(bindToLifecycle())
            .distinctUntilChanged()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { query ->
                placeSDKClientManager.searchPlaces(query, currentLatLng, {
                    querySubject.onNext(it)
                })
            }
    }

    private fun fetchPlaceDetails(place: GooglePlaceDetailsDTO) {
        // Wraps the already fetched details in a Single so that delivery to the listener is tied
        // to this fragment's lifecycle.
        Single.just(place).compose(autoDispose(this))
            .autoDisposeObservable()
            .subscribe({
                progressDialog.dismiss()
                googlePlaceDetailsInterface?.onPlaceSelected(it)
            }, {
                it.logThrowable()
            })
    }

    private fun setupSuggestions(binding: InputListBinding2) {
        adapter = GooglePlacesAdapter(object : GooglePlacesAdapter.OnPlaceSelectedListener {
            override fun onPlaceSelected(suggestion: GooglePlacesAutoComplete) {
                progressDialog.show()
                // Place details are fetched on the IO dispatcher; on failure the progress dialog
                // is dismissed and the error is logged.
                lifecycleScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        placeSDKClientManager.fetchPlaceDetails(suggestion.placeId)
                    }
                    if(result.isSuccess) {
                        // Only a non-null details object is forwarded.
                        result.getOrThrow()?.apply {
                            fetchPlaceDetails(this)
                        }
                    } else {
                        progressDialog.dismiss()
                        result.exceptionOrNull()?.logThrowable()
                    }

                }
            }
        })
        val recyclerView = binding.list
        recyclerView.adapter = adapter
        val manager = LinearLayoutManager(activity)
        recyclerView.layoutManager = manager
        // Focus goes to the input so the user can type straight away.
        binding.inputField.requestFocus()

        binding.image.setOnClickListener { googlePlaceDetailsInterface?.onBackRequested() }

        observeQueryInput()

        // observeOn runs adapter updates on the main thread, whatever thread searchPlaces calls
        // back on.
        disposable = querySubject
            .observeOn(AndroidSchedulers.mainThread())
            .compose<List<GooglePlacesAutoComplete>>(bindToLifecycle())
            .subscribe { onSuggestionsLoaded(binding, it) }
    }

    private fun onSuggestionsLoaded(binding: InputListBinding2, results: List<GooglePlacesAutoComplete>) {
        adapter.setResults(results)
        // The label is shown only when there is at least one result; an empty list hides it.
        binding.label.visibility = if (results.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
