/*
 * A search screen whose behaviour is set by a SearchType read from its arguments. The type picks
 * the list adapter's click handler, the input hint, any opening action and which extra views are
 * shown. Typed text becomes SearchAction2 events pushed through eventSubject to the view model,
 * which is attached in onViewCreated and detached in onDestroyView. The view model answers through
 * onStateChanged with SearchEffect values. These either refill the list or publish a fragment
 * result under "result_key". The binding is valid only between onCreateView and onDestroyView.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.ItemAction
import app.actions.LoginAction
import app.actions.ProceedAction
import app.actions.SearchAction2
import app.binding2.ToolbarListBinding
import app.booking.util.subscribeMaybeAndLogErrors
import mvi.Action2
import mvi.EventBus
import mvi.EventHandler
import ui.UiState
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject
import com.ixlelix.android.widget.SearchListAdapter
import app.res2.BuildChecks
import app.res.R
import app.state.SearchEffect
import com.jakewharton.rxbinding4.widget.textChanges
import com.ixlelix.android.datamodel.SimpleSearchModel
import com.ixlelix.android.util.withArguments
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.SearchViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LocationSearchFragment2 : BaseFragment(), EventHandler {

  /**
   * Type of search that is allowed
   */
  enum class SearchType {
    STATE, AIRPORT, GENERIC_VEHICLE
  }

  private var _binding: ToolbarListBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView has cleared _binding.
   */
  private val binding get() = _binding!!

  @Inject
  lateinit var viewModelFactory: MapViewModelFactory

  private val viewModel: SearchViewModel by viewModels { viewModelFactory }

  override val events: Observable<Action2> get() = eventSubject
  /**
   * Every user action in this fragment goes into this subject via EventBus.send and is exposed to
   * the view model as events.
   */
  private val eventSubject = ActionSubject.create<Action2>()

  /**
   * Read once on first use, so the arguments must already be set, as newInstance does.
   */
  private val searchType: SearchType by lazy { readSearchType() }

  private val adapter: SearchListAdapter by lazy { createAdapter() }

  /**
   * On API 33 and above this uses the typed getSerializable, and on older versions a safe cast.
   * Missing arguments, a missing key or a value of another type all fall back to AIRPORT.
   */
  private fun readSearchType(): SearchType {
    arguments?.let {
      val type = if (BuildChecks.isAtLeastTiramisu()) {
        it.getSerializable("extra_type", SearchType::class.java)
      } else {
        it.getSerializable("extra_type") as? SearchType
      }
      type?.let {
        return it
      }
    }
    return SearchType.AIRPORT
  }

  /**
   * Only GENERIC_VEHICLE shows secondary text and routes clicks to a handler that also sends the
   * model id. Only AIRPORT sets useItemCode.
   */
  private fun createAdapter() = when (searchType) {
    SearchType.STATE -> {
      SearchListAdapter(requireActivity(),
                           showSecondary = false, onClick = { sendStateSelection(it) })
    }
    SearchType.AIRPORT -> {
      SearchListAdapter(requireActivity(), showSecondary = false,
                           useItemCode = true, onClick = { sendAirportSelection(it) })
    }
    SearchType.GENERIC_VEHICLE -> {
      SearchListAdapter(requireActivity(),
                           showSecondary = true, onClick = { sendItemSelection(it) })
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    ToolbarListBinding.inflate(inflater, container, false)
      .also { _binding = it }.root

  override fun onDestroyView() {
    super.onDestroyView()

    // Pairs with attachView in onViewCreated, before the binding that handleState uses is
    // released.
    viewModel.detach(this)
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.attachView(this)
    binding.list.layoutManager = LinearLayoutManager(activity)
    binding.list.adapter = adapter

    // STATE sends LoginAction and AIRPORT sends ProceedAction straight away. GENERIC_VEHICLE sends
    // nothing and instead reveals the action button and title.
    when (searchType) {
      SearchType.STATE -> {
        EventBus.send(LoginAction(), eventSubject)
        binding.inputField.setHint(getString(R.string.search_state_hint))
      }
      SearchType.AIRPORT -> {
        EventBus.send(ProceedAction(), eventSubject)
        binding.inputField.setHint(getString(R.string.search_airport_hint))
      }
      SearchType.GENERIC_VEHICLE -> {
        binding.actionButton.isVisible = true
        binding.actionButton.setOnClickListener {
          sendGenericVehicleSelection(it)
        }
        binding.titleText.isVisible = true
        binding.inputField.setHint(getString(R.string.search_vehicle_hint))
      }
    }

    binding.inputField.requestFocus()

    // Search only for non-blank input, once typing pauses
    binding.inputField.inputEditText.textChanges()
                                   .filter { it.isNotBlank() }
                                   .debounce(1000, TimeUnit.MILLISECONDS)
                                   .subscribeMaybeAndLogErrors {
                                     // Typing "Bos" quickly and then pausing sends one
                                     // SearchAction2 with "Bos" about a second after the last
                                     // keystroke. Blank text is dropped before the debounce, so
                                     // clearing the field within that second still lets the last
                                     // non-blank query through.
                                     EventBus.send(SearchAction2(searchType, it.toString()), eventSubject)
                                   }
    binding.closeButton.setOnClickListener {
      navigateBack()
    }
  }

  /**
   * Any state that is not a SearchEffect makes this cast throw.
   */
  override fun onStateChanged(state: UiState) = handleState(state as SearchEffect)

  fun handleState(state: SearchEffect) {
    when (state) {
      is SearchEffect.ItemsLoaded -> {
        // The adapter gets a mutable copy of the items, followed by a full refresh.
        adapter.setItems(state.items.toMutableList())
        adapter.notifyDataSetChanged()

        // Only in vehicle mode do the subtitle and empty text react, and they are shown exactly
        // when the list is empty.
        if (searchType == SearchType.GENERIC_VEHICLE) {
          if (state.items.isNotEmpty()) {
            binding.subtitle.isVisible = false
            binding.emptyText.isVisible = false
          } else {
            binding.subtitle.isVisible = true
            binding.emptyText.isVisible = true
          }
        }
      }
      is SearchEffect.ItemTapped -> {
        // Item and vehicle results share the request key "result_key", so the receiver tells them
        // apart by the bundle keys inside.
        setFragmentResult("result_key", Bundle().apply {
          putSerializable("result_key_type", state.type)
          putString("result_key_value", state.item)
        })
      }
      is SearchEffect.VehicleLoaded -> {
        setFragmentResult("result_key", Bundle().apply {
          putParcelable("result_key_generic_vehicle", state.vehicleInfo)
        })
      }
    }
  }

  private fun sendGenericVehicleSelection(view: View) {
    // Carries no list data: the item and code are empty and the last argument is fixed.
    EventBus.send(ItemAction(searchType, "", "", -3), eventSubject)
  }

  private fun sendStateSelection(model: SimpleSearchModel) {
    // A null item or code is sent as an empty string. State and airport selections send no id.
    EventBus.send(ItemAction(searchType, model.item.orEmpty(), model.itemCode.orEmpty()), eventSubject)
  }

  private fun sendAirportSelection(model: SimpleSearchModel) {
    EventBus.send(ItemAction(searchType, model.item.orEmpty(), model.itemCode.orEmpty()), eventSubject)
  }

  private fun sendItemSelection(model: SimpleSearchModel) {
    EventBus.send(ItemAction(searchType, model.item.orEmpty(), model.itemCode.orEmpty(), model.id), eventSubject)
  }

  companion object {

    /**
     * Stores the type under "extra_type", the key readSearchType looks up.
     */
    fun newInstance(type: SearchType) = LocationSearchFragment2().withArguments {
      putSerializable("extra_type", type)
    }
  }
}
