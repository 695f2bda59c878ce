/*
 * Collects a license plate number and an optional state and returns them as a fragment result.
 * User input becomes LicensePlateActions, which emit pushes into inputSubject; they reach
 * PlateInputViewModel as events, and the fragment attaches that view model in onViewCreated and
 * detaches it in onDestroyView. The view model answers through onEvent for one-off steps, such as
 * showing the state field, opening the state picker or submitting. It answers through
 * onStateChanged to redraw the button, the state text and the error. The state picked in
 * SimpleSearchActivity comes back through activityLauncher and re-enters as a PlateStateChanged
 * action.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import mvi.Action2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.actions.LicensePlateActions
import app.binding2.FormButtonBinding
import app.checkout.event.StatePickerEvent
import app.booking.util.subscribeMaybeWithDisposal
import app.res2.BuildChecks
import app.res2.ResourceIds2
import app.state.AddLicensePlateState
import com.ixlelix.android.activity.SimpleSearchActivity
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.util.withArguments
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.PlateInputViewModel
import javax.inject.Inject
import com.jakewharton.rxbinding4.widget.textChangeEvents
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import io.reactivex.rxjava3.core.Observable
import subjects.ActionSubject

class LicensePlateSearchFragment :
    BaseFragment(),
    EventHandler {

    private var binding: FormButtonBinding? = null

    @Inject
    lateinit var viewModelFactory: MapViewModelFactory

    private val inputSubject: ActionSubject<LicensePlateActions> = ActionSubject.create()
    /**
     * share() lets every subscriber to events use one subscription to the subject; the map only
     * widens each action to Action2.
     */
    private val stateObservable: Observable<Action2> = inputSubject.map<Action2> { it }.share()
    private val viewModel: PlateInputViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onStateResult(it) }

    override fun getToolbarTitleRes(): Int {
        return ResourceIds2.licensePlateTitle
    }

    override val events: Observable<Action2>
        get() = stateObservable

    /**
     * Any event that is not a StatePickerEvent fails the cast with a ClassCastException.
     */
    override fun onEvent(event: UiEvent) = handleEvent(event as StatePickerEvent)

    override fun onStateChanged(state: UiState) = renderState(state as AddLicensePlateState)

    fun handleEvent(event: StatePickerEvent) {
        // Runs EventHandler's own onEvent before the fragment reacts to the event.
        super<EventHandler>.onEvent(event)
        when (event) {
            is StatePickerEvent.InitialLoad -> requireBinding().apply {
                secondField.setVisibleIf(event.isStateVisible)
                secondField.setHint(event.stateHint.render(root.context))
            }
            is StatePickerEvent.LaunchStatePicker -> {
                activityLauncher.launch(SimpleSearchActivity.createIntent(activity, SimpleSearchActivity.SearchType.STATE))
            }
            is StatePickerEvent.Submit -> {
                val updatedLicensePlate = Bundle()
                updatedLicensePlate.putString("result_vehicle_lp_number", event.licensePlate)
                updatedLicensePlate.putString("result_vehicle_lp_state", event.state)
                // Posts both strings under this request key to whatever listener is registered for
                // it on the fragment manager.
                setFragmentResult("add_license_plate_result_key", updatedLicensePlate)
            }
            else -> throw IllegalArgumentException("Unknown event: $event")
        }
    }

    fun renderState(state: AddLicensePlateState) {
        requireBinding().apply {
            submitButton.isEnabled = state.isSubmitButtonEnabled
            // A null stateText shows as an empty field, and a null errorResId passes null to
            // setError.
            secondField.setText(state.stateText ?: "")
            firstField.setError(state.errorResId?.let { getString(it) })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FormButtonBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireBinding().apply {
            super.onViewCreated(view, savedInstanceState)
            viewModel.attachView(this@LicensePlateSearchFragment)
            with(arguments) {
                // A missing bundle or a missing key both read as false, because a null bundle
                // makes the comparison null == true.
                val showLicensePlateOnly = this?.getBoolean("extra_show_license_plate_only") == true
                val requireState = this?.getBoolean("extra_require_state") == true
                // Emitted after attachView, so the view model is attached when the first action
                // goes out.
                emit(LicensePlateActions.InitialLoad(showLicensePlateOnly, requireState))
            }
            secondField.setOnClickListener {
                emit(LicensePlateActions.OnStateClick)
            }
            firstField.inputEditText
                .textChangeEvents()
                .map { ctx -> ctx.text }
                .subscribeMaybeWithDisposal { emit(LicensePlateActions.PlateNumberChanged(it.toString())) }
            submitButton.setOnClickListener { emit(LicensePlateActions.OnSubmitClick) }

            firstField.requestFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches before the binding is cleared; any requireBinding call after this throws a
        // NullPointerException.
        viewModel.detach(this)
        binding = null
    }

    private fun onStateResult(result: ActivityResult) {
        val stateValue =
            result.data?.run {
                // From Android 13 the typed getSerializableExtra is used; older versions use the
                // untyped call with a safe cast.
                val searhType = if (BuildChecks.isAtLeastTiramisu()) {
                    getSerializableExtra("result_state_type", SimpleSearchActivity.SearchType::class.java)
                } else {
                    getSerializableExtra("result_state_type") as? SimpleSearchActivity.SearchType
                }
                if (searhType == SimpleSearchActivity.SearchType.STATE) {
                    getStringExtra("result_state_value")
                } else {
                    null
                }
            } ?: ""

        emit(LicensePlateActions.PlateStateChanged(stateValue))
    }

    private fun emit(action: LicensePlateActions) {
        with(inputSubject) { accept(action) }
    }

    private fun requireBinding(): FormButtonBinding = binding!!

    companion object Factory {

        fun newInstance(showLicensePlateOnly: Boolean, requireState: Boolean) = LicensePlateSearchFragment().withArguments {
            putBoolean("extra_show_license_plate_only", showLicensePlateOnly)
            putBoolean("extra_require_state", requireState)
        }
    }
}
