/*
 * Shows the checkout email line from the shared warning state and opens CheckoutEmailActivity when
 * it is tapped. An email returned from that activity is stored in the shared view model, which
 * drives the next warning state. Rendering follows the same observe-on-resume pattern as the other
 * checkout fragments.
 */
package com.ixlelix.android.ixlelix.checkout

import resources.ColorRes
import mvi.MviState
import databinding.CheckoutItemEmailBinding
import viewmodel.CheckoutViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.ixlelix.BaseFragment
import com.ixlelix.android.ixlelix.CheckoutEmailActivity
import com.ixlelix.android.util.ViewUtils
import javax.inject.Inject
import stream.EmptyStream

class CheckoutItemEmailFragment : BaseFragment(), EmailItemListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding: CheckoutItemEmailBinding? = null
    private val itemViewModel: CheckoutViewModel by activityViewModels { viewModelFactory }
    /**
     * The launcher is registered while the property is initialized, before the fragment starts,
     * which the Activity Result API requires.
     */
    private val emailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            // A cancelled result, missing data or no email extra leaves the stored email
            // unchanged.
            if (data != null) {
                val email = data.getStringExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY")
                if (email != null) {
                    itemViewModel.setEmail(email)
                }
            }
        }
    }

    private fun requireBinding(): CheckoutItemEmailBinding = binding!!

    override fun emptyStream(): EmptyStream = EmptyStream.empty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return CheckoutItemEmailBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps repeated resumes from stacking observers on the same LiveData.
        itemViewModel.warningState.removeObservers(this)
        itemViewModel.warningState.observe(this) { state -> state?.let { renderState(it) } }
    }

    override fun render(state: MviState) {
        renderState(state as CheckoutViewModel.CheckoutWarningState)
    }

    fun renderState(state: CheckoutViewModel.CheckoutWarningState) {
        ViewUtils.setVisible(requireBinding().root, state.isVisible)
        // The click listener follows the same flag as visibility, so a hidden row does not open
        // the email screen.
        ViewUtils.setClickListener(requireBinding().root, state.isVisible) { launchEmailActivity() }
        requireBinding().emailText.text = state.message
        // Highlighted states use the defaultColor result, while the others use the secondary text
        // color.
        requireBinding().emailText.setTextColor(
            if (state.isHighlighted) defaultColor(context) else getColor(context, ColorRes.secondaryText)
        )
    }

    private fun launchEmailActivity() {
        emailLauncher.launch(Intent(activity, CheckoutEmailActivity::class.java))
    }
}
