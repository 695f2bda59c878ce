/*
 * Shows the parker's name and phone in one menu row and lets the user edit them in a separate
 * activity. Tapping the row launches MonthlyContactInfoActivity with the stored values. An OK
 * result becomes a CredentialsAction sent through EventBus on events. The injected
 * PhoneNumberViewModel is bound in onViewCreated and detached in onDestroyView. States arriving
 * through onStateChanged go to renderState, which stores the pair, updates the row text and
 * notifies onContactChanged.
 */
package com.ixlelix.android.fragment

import app.actions.CredentialsAction
import subjects.ActionSubject
import mvi.Action2
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlelix.android.activity.MonthlyContactInfoActivity
import com.ixlelix.android.viewmodel.MapViewModelFactory
import com.ixlelix.android.viewmodel.PhoneNumberViewModel
import com.ixlelix.repository.UserRepository
import app.binding2.LinearItemBinding
import javax.inject.Inject
import mvi.EventBus
import mvi.EventHandler
import ui.UiState
import resources.IdResources
import resources.StringResources
import app.state.BaseCommand
import app.state.TextPair
import io.reactivex.rxjava3.subjects.PublishSubject

class MonthlyCheckoutItemContactInfoFragment : BaseFragment(), EventHandler {

    private var fullName: String = ""
    private var phoneNumber: String = ""
    @Inject
    lateinit var viewModel: PhoneNumberViewModel
    @Inject
    lateinit var contactInfoViewModel: MapViewModelFactory
    private var binding: LinearItemBinding? = null
    @Inject
    lateinit var repository: UserRepository

    /**
     * Receives the new name and phone, either possibly null, only when they differ from the stored
     * pair. By default it does nothing.
     */
    var onContactChanged: (String?, String?) -> Unit = { _, _ -> }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires. Results other than RESULT_OK are ignored.
     */
    private val contactInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val fullName = result.data?.getStringExtra("parker_full_name")
            val phoneNumber = result.data?.getStringExtra("com.ixlelix.android.ixlelix.PhoneNumberActivity.PHONE_NUMBER_KEY")
            EventBus.send(CredentialsAction(fullName, phoneNumber), events)
        }
    }
    override val events = ActionSubject.create<Action2>()

    /**
     * Non-null access to the binding. It throws outside the span between onCreateView and
     * onDestroyView.
     */
    private val Binding: LinearItemBinding
        get() = binding!!

    private fun onEditClick(view: View) {
        openContactInfo()
    }

    override fun onStateChanged(state: UiState) {
        // Any state that is not a BaseCommand makes this cast throw ClassCastException.
        renderState(state as BaseCommand)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinearItemBinding.inflate(inflater, container, false)
        return Binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be released, so Binding must not
        // be read after this.
        binding = null
        super.onDestroyView()
        viewModel.detach(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bindEvent(this)
        EventBus.send(DefaultFeatureToggle(), events)
        view.findViewById<LinearLayout>(IdResources.menu_item)
            .setOnClickListener(::onEditClick)
    }

    /**
     * Passes the last rendered values so the editor opens prefilled. Before any TextPair arrives,
     * both are empty strings.
     */
    fun openContactInfo() {
        contactInfoLauncher.launch(
            MonthlyContactInfoActivity.createIntent(
                requireActivity(),
                fullName,
                phoneNumber,
            )
        )
    }

    fun renderState(state: BaseCommand) {
        if (state is TextPair) {
            // Only fires the callback on an actual change, treating null values as the empty
            // strings they are stored as below.
            if (fullName != (state.label ?: "") || phoneNumber != (state.description ?: "")) {
                onContactChanged.invoke(state.label, state.description)
            }
            fullName = state.label ?: ""
            phoneNumber = state.description ?: ""
            // Both values must be non-blank for the combined text. For example, name "Ann" with an
            // empty phone shows the add-contact-info prompt instead.
            Binding.tvTitle.text = if (fullName.isNotBlank() && phoneNumber.isNotBlank()) {
                requireActivity().getString(StringResources.parker_name_and_phone, fullName, phoneNumber)
            } else {
                getString(StringResources.add_contact_info)
            }
        }
    }
}
