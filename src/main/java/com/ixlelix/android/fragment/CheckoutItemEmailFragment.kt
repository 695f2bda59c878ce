/*
 * Shows an email row whose visibility, text and text color come from CheckoutViewModel's add-on
 * state, and whose tap opens CheckoutEmailActivity for a result. The result launcher is registered
 * while the fragment is constructed, and its callback passes a returned email to the view model.
 * State reaches bindState either through the observer set in onResume or through onStateChanged.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import mvi.Action2
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.activity.CheckoutEmailActivity
import com.ixlelix.android.util.setClickListener
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.viewmodel.CheckoutViewModel
import app.binding2.TitleSubtitleBinding
import mvi.EventHandler
import ui.UiState
import app.res2.ColorResources
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable

internal class CheckoutItemEmailFragment : BaseFragment(), EventHandler {
    private var binding: TitleSubtitleBinding? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val itemViewModel: CheckoutViewModel by activityViewModels { viewModelFactory }
    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the activity result API requires.
     */
    private val activityLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onEmailResult(it)
    }

    override val events: Observable<Action2> get() = Observable.empty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TitleSubtitleBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clearing old observers keeps repeated resumes from binding each state several times.
        itemViewModel.getViewState().removeObservers(this)
        itemViewModel.getViewState().observe(this) {
            if (null != it) {
                bindState(it)
            }
        }
    }

    override fun onStateChanged(state: UiState) = bindState(state as CheckoutViewModel.AddOnViewState)

    fun bindState(state: CheckoutViewModel.AddOnViewState) = binding!!.run {
        root.setVisibleIf(state.isEmailVisible)
        // The click handler receives the same visibility flag as the row itself.
        root.setClickListener(state.isEmailVisible) {
            activityLauncher.launch(Intent(activity, CheckoutEmailActivity::class.java))
        }
        title.text = state.emailDetailText
        // A valid email uses the default color, a missing one the secondary text color.
        title.setTextColor(
            if (state.isEmailValid) requireContext().getDefaultColor()
            else requireContext().resolveColor(ColorResources.secondaryText)
        )
    }

    private fun onEmailResult(result: ActivityResult) {
        // Cancelled or other non-OK results are ignored, as are results without the email extra.
        if (result.resultCode == Activity.RESULT_OK ) {
            // The email is read from this fixed extra key.
            val email = result.data?.getStringExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY")
            if (null != email) {
                // One email is stored both as the guest email and as the detail text shown in the
                // row.
                itemViewModel.setGuestEmail(email)
                itemViewModel.setEmailDetail(email)
            }
        }
    }
}
