/*
 * Shows a post-registration bottom sheet that either offers a prepay product or says there is
 * none. An error message passed in replaces the header text. show() writes the product and the
 * message into the arguments, and two lazy fields read them back on first use in onViewCreated.
 * With a product, the primary button dismisses the sheet and logs out, and the secondary button
 * opens home and finishes the host. Experiment assignment is also tracked. Without a product, the
 * primary button only dismisses and the secondary button is hidden.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.Dialog
import androidx.fragment.app.FragmentManager
import app.analytics.EventTracker
import app.binding2.ButtonPanelBinding
import app.di2.DialogStyleProvider
import app.res2.BottomSheetThemes
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.res2.ResourceIds2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.model.dto.ProductDTO
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import injection.Injectable
import javax.inject.Inject

class PrepayProductSheet : BottomSheetDialogFragment(), DialogStyleProvider, Injectable {
    /**
     * These injected fields must be set before onViewCreated, which uses analytics and
     * userRepository.
     */
    @Inject
    lateinit var loginController: SessionManager

    @Inject
    lateinit var analytics: EventTracker

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Both are read once, on first access, so the arguments must already be set; missing entries
     * give null.
     */
    private val prepayProduct: ProductDTO? by lazy { readPrepayProduct() }
    private val errorMessage: String? by lazy { readErrorMessage() }

    override fun getTheme(): Int = BottomSheetThemes.BottomSheetDialogTheme4

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(
            requireContext(),
            theme,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(
        LayoutRes.layout_button_panel,
        container,
        false,
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val binding = ButtonPanelBinding.bind(view)
        // Computed once and captured by the click listener, so later changes are not seen.
        val hasProduct = prepayProduct != null

        // The error message wins when non-null. Otherwise the header depends on whether a product
        // was passed.
        binding.headerText.text =
            errorMessage
                ?: if (hasProduct) {
                    getString(ResourceIds2.prepay_product_landing)
                } else {
                    getString(ResourceIds2.registration_completed_no_prepay)
                }

        binding.primaryButton.setText(if (hasProduct) ResourceIds2.prepay_button_success else ResourceIds2.dismiss)
        binding.primaryButton.setOnClickListener { onPrimaryClick(hasProduct, it) }

        binding.secondaryButton.run {
            visibility = if (hasProduct) View.VISIBLE else View.GONE
            // This listener is set even when the button is hidden, but it can only be tapped when
            // a product exists.
            setOnClickListener { openHomeAndFinish() }
        }

        if (hasProduct) {
            // An empty email address is sent as null.
            analytics.trackExperimentAssigned(
                prepayProduct?.campaignId,
                userRepository.getCurrentUser().emailAddress.takeIf { it.isNotEmpty() },
            )
        }
    }

    private fun onPrimaryClick(
        hasProduct: Boolean,
        view: View,
    ) {
        if (hasProduct) {
            onPrimaryAction()
        } else {
            dismiss()
        }
    }

    /**
     * The sheet is dismissed before logOut(true) runs.
     */
    private fun onPrimaryAction() {
        dismiss()
        loginController.logOut(true)
        if (prepayProduct != null) {
            activity
        }
    }

    /**
     * If the fragment is already detached, activity is null and finish is skipped, but home still
     * starts.
     */
    private fun openHomeAndFinish() {
        HomeActivity.start(requireContext())
        activity?.finish()
    }

    /**
     * On older APIs, the safe cast turns a value of the wrong type into null.
     */
    private fun readPrepayProduct(): ProductDTO? {
        @Suppress("DEPRECATION")
        return arguments?.run {
            if (BuildChecks.atLeast33()) {
                getSerializable(
                    "extra_prepay_product",
                    ProductDTO::class.java,
                )
            } else {
                getSerializable("extra_prepay_product") as? ProductDTO
            }
        }
    }

    private fun readErrorMessage(): String? = arguments?.getString("extra_error_message")

    companion object {
        // Called with no product and no message, the sheet shows the no-prepay header with a
        // single dismiss button.
        fun show(
            manager: FragmentManager,
            prepayProduct: ProductDTO? = null,
            errorMessage: String? = null,
        ) {
            PrepayProductSheet().apply {
                arguments =
                    Bundle().apply {
                        putSerializable("extra_prepay_product", prepayProduct)
                        putSerializable("extra_error_message", errorMessage)
                    }
            }.show(manager, null)
        }
    }
}
