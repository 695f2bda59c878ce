/*
 * Shows the screen that confirms business profile onboarding finished. It plays a one-shot GIF,
 * loads the personal and business profiles from the user repository and fills two profile rows:
 * business in the header, personal in the footer. Each row gets an icon, a name, a masked email
 * and the default card label, and business rows can also get an expense manager line. If either
 * profile is missing, the fragment logs it and asks the host listener to exit onboarding. The
 * profiles are kept in fields so that onStart can send both email addresses to analytics, and the
 * action button opens the search deep link and then leaves this screen.
 */
package com.ixlelix.android.fragment

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import coil.load
import coil.request.Parameters
import com.ixlelix.android.activity.BusinessProfileActivity
import com.ixlelix.android.activity.OnboardingListener
import com.ixlelix.android.activity.PersonalProfileActivity
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.model.UserProfileEntity.ExpenseManagerType
import com.ixlelix.android.model.UserProfileEntity.UserProfileType
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.UserRepository
import app.binding2.DualPanelBinding
import javax.inject.Inject
import app.res2.AppDrawables
import res.GifResources
import app.res2.ResourceIds
import res.Strings
import res.TransitionAnimRes
import timber.log.Timber
import app.booking.util.deepLinkIntent
import app.booking.util.expenseManagerLabel
import app.booking.util.PaymentMethodLabels.getCreditCardLabel

class BusinessProfileOnboardingSuccessFragment : BaseFragment() {
    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    private var binding: DualPanelBinding? = null
    /**
     * Throws if used outside the span between onCreateView and onDestroyView, because binding is
     * null there.
     */
    private val requireBinding get() = binding!!

    private lateinit var listener: OnboardingListener
    private var businessProfile: UserProfileEntity? = null
    private var personalProfile: UserProfileEntity? = null

    override fun getToolbarTitleRes(): Int = Strings.business_profile_onboarding_title

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException unless the hosting context implements
        // OnboardingListener, so any host activity has to implement it.
        listener = context as OnboardingListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DualPanelBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding views that are being destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        val personal = personalProfile
        val business = businessProfile
        // Both fields are filled in onViewCreated, which the lifecycle runs before onStart, so
        // analytics fires only when both profiles were found.
        if (personal != null && business != null) {
            ixleLixAnalytics.trackSearchParameter(
                personal.emailAddress,
                business.emailAddress,
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // A repeat count of 0 plays the GIF once without looping
        requireBinding.thumbnailImage.load(GifResources.onboardingSuccess) {
            parameters(Parameters.Builder().set("coil#repeat_count", 0).build())
        }

        val personalEntity = userRepository.personalProfile
        if (personalEntity != null) {
            personalProfile = personalEntity
        } else {
            Timber.e("Personal profile missing in BusinessProfileOnboardingSuccessFragment")
            // Execution goes on after this call, and the row binding below is skipped because the
            // field stays null.
            listener.exitOnboarding()
        }

        val businessEntity = userRepository.businessProfile
        if (businessEntity != null) {
            businessProfile = businessEntity
        } else {
            // The "%s%s%s" pattern joins the three literal parts into one log message.
            Timber.e(
                "%s%s%s",
                "Business profile missing in BusinessProfileOnboardingSuccessFragment. ",
                "This can happen if a business-enrollment deep link is followed and the user ",
                "signs in to an account without a business profile.",
            )
            listener.exitOnboarding()
        }

        val activity = activity
        val personal = personalProfile
        val business = businessProfile
        // A missing activity or either missing profile leaves both rows unbound.
        if (activity != null && personal != null && business != null) {
            bindProfile(activity, personal, requireBinding.footerRow.root)
            bindProfile(activity, business, requireBinding.headerRow.root)
        }

        requireBinding.actionButton.setOnClickListener {
            startActivity(
                requireContext().deepLinkIntent("/search"),
            )

            // Leaves this screen once the search intent has been started.
            navigateBack()
        }
    }

    /**
     * Fills one profile row, found inside profileViewGroup by child IDs. The profile type picks
     * the icon, the name and the activity opened on tap, and the email and payment-method lines
     * are shared by both branches.
     */
    private fun bindProfile(
        activity: Activity,
        profile: UserProfileEntity,
        profileViewGroup: ViewGroup,
    ) {
        val profileImage = profileViewGroup.findViewById<ImageView>(ResourceIds.profile_image)
        val nameText = profileViewGroup.findViewById<TextView>(ResourceIds.profile_name)
        val paymentMethodText = profileViewGroup.findViewById<TextView>(ResourceIds.profile_payment_method)
        val emailAddressText = profileViewGroup.findViewById<TextView>(ResourceIds.profile_email)
        val expenseManagerText = profileViewGroup.findViewById<TextView>(ResourceIds.profile_expense_manager)
        // Hidden first, so the line shows only for a business profile whose manager type is not
        // OTHER.
        expenseManagerText.isVisible = false

        if (profile.profileType == UserProfileType.BUSINESS) {
            profileImage.setImageDrawable(ContextCompat.getDrawable(activity, AppDrawables.ic_business_profile))
            nameText.text = getString(Strings.business_profile)

            val expenseManagerType = profile.expenseManagerType
            if (expenseManagerType != ExpenseManagerType.OTHER) {
                expenseManagerText.isVisible = true
                val labelResId = profile.expenseManagerLabel(expenseManagerType)
                // A resource ID of 0 means no label, and the text is then left unchanged.
                if (labelResId != 0) {
                    expenseManagerText.setText(labelResId)
                }
                // A pending Concur setup replaces the plain label with the pending string,
                // formatted with the label text.
                if (expenseManagerType == ExpenseManagerType.CONCUR &&
                    "pending" == profile.expenseManagerStatus
                ) {
                    expenseManagerText.text =
                        getString(Strings.profile_expense_pending, getString(labelResId))
                }
            }
            profileViewGroup.setOnClickListener {
                listener.openActivity(BusinessProfileActivity::class.java)
                // The custom transition is applied right after the listener opens the profile
                // activity.
                activity.overridePendingTransition(
                    TransitionAnimRes.enter,
                    TransitionAnimRes.exit,
                )
            }
        } else {
            profileImage.setImageDrawable(ContextCompat.getDrawable(activity, AppDrawables.ic_personal_profile))
            nameText.text = getString(Strings.personal_profile)
            profileViewGroup.setOnClickListener {
                listener.openActivity(PersonalProfileActivity::class.java)
                activity.overridePendingTransition(
                    TransitionAnimRes.enter,
                    TransitionAnimRes.exit,
                )
            }
        }

        // Only the masked form of the address is shown.
        emailAddressText.text = MapTextUtils.maskEmail(profile.emailAddress)

        // If no card matches defaultCardId, the line falls back to the "add" prompt.
        val defaultCreditCard = creditCardRepository.findCard(profile.defaultCardId)
        if (defaultCreditCard != null) {
            paymentMethodText.text =
                getCreditCardLabel(
                    defaultCreditCard,
                    activity,
                )
        } else {
            paymentMethodText.setText(Strings.add)
        }
    }

    companion object {
        /**
         * Takes no arguments, because every value comes from the injected repositories.
         */
        fun newInstance() = BusinessProfileOnboardingSuccessFragment()
    }
}
