/*
 * Shows a parker's contact details during monthly checkout and lets them be edited in
 * MonthlyContactInfoActivity. On view creation it binds to the view model and posts a load request
 * through EventBus. Loaded states are rendered, and any change of name or phone is reported
 * through onDetailsChanged. Tapping the contact row launches the editor with the cached values,
 * and a RESULT_OK reply is posted as a save event. The view model is unbound when the view is
 * destroyed.
 */
package com.ixlelix.android.ixlelix.monthlycheckout

import core.AppResources
import core.IdRes
import Ie.b_2
import mvi.ActivityEventSink
import mvi.ContactEvent
import mvi.EventBus
import mvi.MviState
import databinding.ContactInfoBinding
import viewmodel.ContactInfoRouter
import viewmodel.ContactInfoViewModel
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlelix.android.ixlelix.BaseFragment
import repository.UserRepository
import contactinfo.ContactInfoLoadRequest
import contactinfo.ContactInfoLoaded
import contactinfo.ContactInfoSaveEvent
import contactinfo.ContactInfoState

class MonthlyCheckoutItemContactInfoFragment : BaseFragment(), ActivityEventSink {

    /**
     * Every load and save event this fragment sends is posted to this subject.
     */
    override val eventSubject: b_2<ContactEvent> = b_2.b0()

    /**
     * This must be assigned before onViewCreated runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ContactInfoViewModel
    lateinit var viewModelFactory: UserRepository
    lateinit var router: ContactInfoRouter

    private var _binding: ContactInfoBinding? = null
    /**
     * The binding is only valid between onCreateView and onDestroyView, and reading it outside
     * that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * These cache the last rendered values. They start empty, so the first loaded state with any
     * details triggers onDetailsChanged.
     */
    private var fullName: String = ""
    private var phoneNumber: String = ""
    /**
     * The default is a no-op, so rendering works even when no host assigns a callback.
     */
    var onDetailsChanged: (String?, String?) -> Unit = { _, _ -> }

    /**
     * The launcher is registered as a property, so registration happens while the fragment is
     * being created. Results other than RESULT_OK are ignored, and the extras are read under the
     * same keys createIntent uses.
     */
    private val contactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val savedName = it.data?.getStringExtra(EXTRA_FULL_NAME)
            val savedPhone = it.data?.getStringExtra(EXTRA_PHONE_NUMBER)
            EventBus.post(ContactInfoSaveEvent(savedName, savedPhone), eventSubject)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = ContactInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding lets the destroyed views be collected; from here on, binding must
        // not be read.
        _binding = null
        super.onDestroyView()
        viewModel.unbind(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.bind(this)
        EventBus.post(ContactInfoLoadRequest(), eventSubject)

        view.findViewById<LinearLayout>(IdRes.contact_checkout).setOnClickListener { launchContactEditor() }
    }

    override fun onEventDispatched(event: ContactEvent) {
        // The qualified super selects the ActivityEventSink implementation among the supertypes.
        super<ActivityEventSink>.onEventDispatched(event)
    }

    /**
     * Any state that is not a ContactInfoState makes the cast throw ClassCastException.
     */
    override fun onStateChanged(state: MviState) {
        // Update our view
        renderState(state as ContactInfoState)
    }

    fun renderState(state: ContactInfoState) {
        // Only the loaded state carries contact details to show.

        when (state) {
            is ContactInfoLoaded -> {
                // The comparison treats null values as empty strings, matching how they are
                // stored below.
                if (fullName != (state.fullName ?: "") || phoneNumber != (state.phoneNumber ?: "")) {
                    // The listener gets the raw values, which may be null. For example, a cached
                    // "X" and "" against a state of "X" and null compares equal and reports
                    // nothing, while "X" and "1" would report.
                    onDetailsChanged(state.fullName, state.phoneNumber)
                }
                // The cache is updated only after the comparison, so the check above sees the
                // previous values.
                fullName = state.fullName ?: ""
                phoneNumber = state.phoneNumber ?: ""
                // Both values must be non-blank for the formatted text; a name with a
                // whitespace-only phone still shows the add prompt.
                binding.contactInfoText.text =
                    if (fullName.isNotBlank() && phoneNumber.isNotBlank()) {
                        requireActivity().getString(AppResources.contact_info_format, fullName, phoneNumber)
                    } else {
                        getString(AppResources.add_contact_info)
                    }
            }
        }
    }

    /**
     * The editor gets the cached values, which are empty strings if nothing has loaded yet.
     */
    fun launchContactEditor() {
        val activity = requireActivity()
        val name = fullName
        val phone = phoneNumber
        contactLauncher.launch(MonthlyContactInfoActivity.createIntent(activity, name, phone))
    }

    companion object {
        /**
         * These keys carry the values both into MonthlyContactInfoActivity and back in its result.
         */
        const val EXTRA_FULL_NAME = "parker_full_name"
        const val EXTRA_PHONE_NUMBER = "com.ixlelix.android.ixlelix.PhoneNumberActivity.PHONE_NUMBER_KEY"
    }
}
