/*
 * Shows the account settings screen. It fills a view binding from the current user and routes each
 * row tap to another screen, to the system notification settings, or to the host's listener.
 * refresh binds the user again and reattaches the click handlers; it runs from onViewCreated and
 * again on every onResume, so changes made in launched screens appear when the user comes back.
 * Three result launchers bring results back here: the phone number editor writes its number into
 * its row, the password editor shows a snackbar on success, and business onboarding asks a
 * HomeActivity host to select the profile tab.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.ixlelix.android.activity.BusinessProfileActivity
import com.ixlelix.android.activity.BusinessProfileOnboardingIntroActivity
import com.ixlelix.android.activity.EditEmailActivity
import com.ixlelix.android.activity.EditPasswordActivity
import com.ixlelix.android.activity.FavoriteSpotsActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.PersonalProfileActivity
import com.ixlelix.android.activity.PhoneNumberActivity
import com.ixlelix.android.activity.PhoneNumberActivityInput
import com.ixlelix.android.activity.PrivacyActivity
import com.ixlelix.android.activity.SavedPlacesActivity
import com.ixlelix.android.activity.VehiclesActivity
import com.ixlelix.android.activity.WalletActivity
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.util.MapTextUtils
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.UserRepository
import app.booking.util.getCreditCardLabel
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import javax.inject.Inject
import app.binding2.FragmentAccountSettingsBinding
import timber.log.Timber
import app.res2.R

class AccountSettingsFragment : BaseFragment() {

    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var experimentManager: ExperimentFlags

    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays null
     * and the listener row does nothing.
     */
    private var listener: AccountSettingsFragment.AccountSettingsListener? = null
    /**
     * Registered in onCreate, so onDestroy checks isInitialized before unregistering it.
     */
    private lateinit var phoneNumberActivityRequestLauncher: ActivityResultLauncher<PhoneNumberActivityInput>
    /**
     * The number from the last bindUser, passed to the phone number editor as its starting value;
     * it may be null.
     */
    private var phoneNumber: String? = null

    /**
     * Registered as a field initializer, which is before the fragment reaches STARTED, as
     * registerForActivityResult requires.
     */
    private val onboardingLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleHomeResult(it) }
    private var _binding: FragmentAccountSettingsBinding? = null
    /**
     * Throws if read outside the view lifecycle, because onDestroyView clears _binding.
     */
    private val binding: FragmentAccountSettingsBinding
        get() = _binding!!

    /**
     * Resets the rows that bindUser shows only for some network types, so binding again never
     * leaves a stale row visible.
     */
    private fun hideOptionalRows() {
        with(binding) {
            passwordLabel.visibility = View.GONE
            onboardingRow.visibility = View.GONE
            passwordDivider.visibility = View.GONE
        }
    }

    /**
     * Runs on every refresh; each setOnClickListener call replaces the earlier handler, so
     * repeated calls do not stack handlers.
     */
    private fun bindClickListeners() {
        with(binding) {
            notificationsRow.setOnClickListener(this@AccountSettingsFragment::openNotificationSettings)
            privacyRow.setOnClickListener(this@AccountSettingsFragment::openPrivacy)
            listenerRow.setOnClickListener(this@AccountSettingsFragment::onListenerRowClicked)
            walletRow.setOnClickListener(this@AccountSettingsFragment::openWallet)
            vehiclesRow.setOnClickListener(this@AccountSettingsFragment::openVehicles)
            savedPlacesRow.setOnClickListener(this@AccountSettingsFragment::openSavedPlaces)
            personalProfileRow.setOnClickListener(this@AccountSettingsFragment::openPersonalProfile)
            businessProfileRow.setOnClickListener(this@AccountSettingsFragment::onBusinessProfileClicked)
            phoneNumberRow.setOnClickListener(this@AccountSettingsFragment::openPhoneNumberEdit)
            favoriteSpotsRow.setOnClickListener(this@AccountSettingsFragment::openFavoriteSpots)
        }
    }

    private fun openNotificationSettings(view: View) {
        // The package extra makes the system open this app's own notification page.
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                .putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
        startActivity(intent)
    }

    private fun openPrivacy(view: View) {
        startActivity(Intent(activity, PrivacyActivity::class.java))
    }

    private fun onListenerRowClicked(view: View) {
        listener?.onRowClicked()
    }

    private fun openWallet(view: View) {
        // The local copy lets the null check smart-cast; a detached fragment opens nothing, and a
        // null intent from createIntent opens nothing either.
        val context = context
        if (context != null) {
            WalletActivity.createIntent(context, EventTracker.LinkSource.ACCOUNT_SETTINGS)?.let {
                startActivity(it)
            }
        }
    }

    private fun openVehicles(view: View) {
        startActivity(Intent(activity, VehiclesActivity::class.java))
    }

    private fun openSavedPlaces(view: View) {
        startActivity(Intent(activity, SavedPlacesActivity::class.java))
    }

    private fun openPersonalProfile(view: View) {
        val activity = activity
        if (activity != null) {
            val intent = Intent(activity, PersonalProfileActivity::class.java)
            // The row view and the shared transition name are handed to
            // makeSceneTransitionAnimation so the profile screen can animate from this row.
            val transitionElement: View = binding.personalProfileTransition
            val transitionName = getString(R.string.transition_user_details)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionElement, transitionName)
            startActivity(intent, options.toBundle())
        } else {
            Timber.e("AccountSettingsFragment - clicked personal profile - activity should not be null")
        }
    }

    /**
     * An existing business profile opens directly. Without one, onboarding starts only when the
     * experiment flag allows creation; with neither, the tap does nothing.
     */
    private fun onBusinessProfileClicked(view: View) {
        if (userRepository.hasBusinessProfile()) {
            openBusinessProfile(view)
        } else if (experimentManager.isBusinessProfileCreationEnabled) {
            openOnboarding(view)
        }
    }

    private fun openBusinessProfile(view: View) {
        val activity = activity
        if (activity != null) {
            val intent = Intent(activity, BusinessProfileActivity::class.java)
            val transitionElement: View = binding.businessProfileTransition
            val transitionName = getString(R.string.transition_business_details)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionElement, transitionName)
            startActivity(intent, options.toBundle())
        } else {
            Timber.e("AccountSettingsFragment - clicked business profile - activity should not be null")
        }
    }

    /**
     * Launched through onboardingLauncher, so handleHomeResult runs on return whatever the result
     * code is.
     */
    private fun openOnboarding(view: View) {
        val intent = Intent(activity, BusinessProfileOnboardingIntroActivity::class.java)
                .putExtra("fromScreen", "Account Settings")
                .putExtra("last_action", "business profile selected")
        onboardingLauncher.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()))
    }

    /**
     * Passes the cached phoneNumber, the screen name and false as the launcher input; the result
     * arrives in showPhoneNumber.
     */
    private fun openPhoneNumberEdit(view: View) {
        phoneNumberActivityRequestLauncher.launch(PhoneNumberActivityInput(phoneNumber, EventTracker.ScreenName.ACCOUNT_SETTINGS, false))
    }

    private fun openFavoriteSpots(view: View) {
        startActivity(Intent(activity, FavoriteSpotsActivity::class.java))
    }

    private fun showPasswordRow() {
        with(binding) {
            passwordLabel.visibility = View.VISIBLE
            passwordDivider.visibility = View.VISIBLE
            // The password row gets its click handler only here, so it responds only after a
            // bindUser path has shown the password label.
            editPasswordRow.setOnClickListener { openEditPassword(it) }
        }
    }

    private fun openEditPassword(view: View) {
        // The result goes to handleSnackbarResult through editPasswordLauncher.
        editPasswordLauncher.launch(Intent(activity, EditPasswordActivity::class.java))
    }

    @Inject
    lateinit var appPreferences: AppPreferences

    /**
     * Chooses rows by the current auth network's networkType. A null network, 0 or 3 shows the
     * password row; 1 or 4 shows the onboarding row; any other value leaves both hidden. It then
     * fills the email, the phone number and the profile section.
     */
    private fun bindUser(user: UserEntity) {
        with(binding) {
            hideOptionalRows()
            val authNetwork = loginController.currentAuthNetwork()
            if (authNetwork == null) {
                // If for some reason we don't have this set, default to the edit password row
                showPasswordRow()
            } else {
                when (authNetwork.networkType) {
                    0 -> showPasswordRow()
                    1 -> onboardingRow.visibility = View.VISIBLE
                    3 -> showPasswordRow()
                    4 -> onboardingRow.visibility = View.VISIBLE
                }
            }

            emailRow.setOnClickListener(this@AccountSettingsFragment::openEditEmail)
            emailText.text = user.emailAddress
            emailSection.visibility = View.VISIBLE

            phoneNumber = user.phoneNumber
            // A null or blank number, such as "" or "  ", shows the add string instead of the
            // number.
            phoneNumberText.text = if (!phoneNumber.isNullOrBlank()) phoneNumber else getString(R.string.add)

            val hasBusinessProfile = userRepository.hasBusinessProfile()
            val businessProfileCreationEnabled = experimentManager.isBusinessProfileCreationEnabled
            // The section shows if the user has a business profile or the flag is on. With a
            // profile, both rows get subtitles; with only the flag, personal details are hidden
            // and the business row reads setup.
            if (hasBusinessProfile || businessProfileCreationEnabled) {
                businessSection.visibility = View.VISIBLE
                businessDivider.visibility = View.VISIBLE
                businessProfileRow.visibility = View.VISIBLE
                if (hasBusinessProfile) {
                    personalProfileDetails.visibility = View.VISIBLE
                    val activity = activity
                    if (activity != null) {
                        // Each subtitle combines the default card's label, or the add-card label
                        // when there is no default card, with the masked profile email.
                        personalProfileText.text = getString(R.string.profile_account_settings_row_subtitle,
                                creditCardRepository.getDefaultPersonalCard()?.getCreditCardLabel(activity)
                                        ?: getString(R.string.add_cc_label),
                                MapTextUtils.maskEmail(userRepository.getPersonalProfile()?.emailAddress))

                        businessProfileText.text = getString(R.string.profile_account_settings_row_subtitle,
                                creditCardRepository.getDefaultBusinessCard()?.getCreditCardLabel(activity)
                                        ?: getString(R.string.add_cc_label),
                                MapTextUtils.maskEmail(userRepository.getBusinessProfile()?.emailAddress))
                    } else {
                        Timber.e("AccountSettingsFragment - showing personal profile row - activity should not be null")
                    }
                } else {
                    personalProfileDetails.visibility = View.GONE
                    businessProfileText.setText(R.string.setup)
                }
            } else {
                // The user hasn't created a business profile and the business profile creation experiment hasn't been
                // enabled for the user, so hide this section
                businessSection.visibility = View.GONE
                businessDivider.visibility = View.GONE
                businessProfileRow.visibility = View.GONE
                personalProfileDetails.visibility = View.GONE
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openEditEmail(view: View) {
        startActivity(Intent(activity, EditEmailActivity::class.java))
    }

    @Inject
    lateinit var currencyFormatter: CurrencyFormatter

    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    private fun refresh() {
        // Reads the user fresh from the repository on every call, so returning from an edit screen
        // shows the new values.
        bindUser(userRepository.getCurrentUser())

        bindClickListeners()

        // The vehicles row is made visible on every refresh, whatever the layout's initial
        // visibility is.
        binding.vehiclesRow.visibility = View.VISIBLE
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleHomeResult(result: ActivityResult) {
        (activity as? HomeActivity)?.setSelectedTabId(R.id.profileFragment)
    }

    /**
     * The snackbar appears only for RESULT_OK. Its anchor is the host's bottomNav, and it becomes
     * null when the host has no such view.
     */
    private fun handleSnackbarResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Above home's tab bar, not over it.
            showSnackbar(R.string.email_verification_sent, binding.snackbarAnchor) { anchorView = activity?.findViewById(R.id.bottomNav) }
        }
    }

    /**
     * Sets the number returned by the phone number screen; a null result leaves the row empty.
     */
    private fun showPhoneNumber(number: String?) {
        binding.phoneNumberText.text = number
    }

    /**
     * Like onboardingLauncher, this is registered during construction as a property initializer.
     */
    private val editPasswordLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleSnackbarResult(it) }

    override fun getToolbarTitleRes(): Int = R.string.account_settings

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener is only logged at debug level, with the
        // IllegalStateException as the message. Nothing is thrown, and listener stays null.
        if (context !is AccountSettingsFragment.AccountSettingsListener) {
            val msg = context.toString() + " must implement " + AccountSettingsFragment.AccountSettingsListener::class.java.simpleName
            Timber.d(IllegalStateException(msg))
        } else {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneNumberActivityRequestLauncher = registerForActivityResult(PhoneNumberActivity.PhoneNumberActivityResultContract()) { showPhoneNumber(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, because the fragment manager adds the returned root to
        // the container.
        _binding = FragmentAccountSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no view references after the view is gone; the binding getter
        // throws from here on.
        _binding = null
    }

    override fun onDestroy() {
        // Guards against onDestroy running without onCreate having registered the launcher.
        if (this::phoneNumberActivityRequestLauncher.isInitialized) {
            phoneNumberActivityRequestLauncher.unregister()
        }
        super.onDestroy()
    }

    /**
     * On first display this runs right after the refresh from onViewCreated, so the screen is
     * bound twice.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refresh()
    }

    companion object {
        fun newInstance() = AccountSettingsFragment()
    }

    /**
     * Implemented by the host context. onAttach checks for it, and the listener row calls
     * onRowClicked.
     */
    interface AccountSettingsListener {
        fun onRowClicked()
    }
}
