package com.ixlelix.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.binding2.BottomNavBinding
import app.config.AppConfig
import com.ixlelix.android.fragment.AccountSettingsFragment
import com.ixlelix.android.fragment.HomeFragment
import com.ixlelix.android.fragment.ReservationParentFragment
import com.ixlelix.android.util.NavigationHandler
import com.ixlelix.repository.AirportRepository
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.ConfigurationRepository
import com.ixlelix.repository.PurchaseRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.UserRepository
import dialogs.Dialogs
import resources.R
import usecase.GetCurrentOrUpcomingReservationsUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The home screen: a bottom navigation whose tabs show their fragment in R.id.root, HomeFragment
 * first, the reservations (ReservationParentFragment) on their tab. On the first launch a
 * signed-out user is sent to the landing screen.
 */
class HomeActivity : BaseActivity() {

    @Inject
    lateinit var airportRepository: AirportRepository

    @Inject
    lateinit var branchManager: NavigationHandler

    @Inject
    lateinit var cityRepository: CityRepository

    @Inject
    lateinit var configurationRepository: ConfigurationRepository

    @Inject
    lateinit var analyticsTracker: AppConfig

    @Inject
    lateinit var experimentManager: ExperimentFlags

    @Inject
    lateinit var currentOrUpcomingReservationUseCase: GetCurrentOrUpcomingReservationsUseCase

    @Inject
    lateinit var sessionRepository: PurchaseRepository

    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var userRepository: UserRepository

    private lateinit var binding: BottomNavBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BottomNavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bottomNav.setOnItemSelectedListener(::onTabSelected)
        if (savedInstanceState == null) {
            // Links and flows that end in account settings ask for it with "account_settings";
            // "open_reservation" (the bundle booking result's "my reservations") opens the reservations tab.
            setSelectedTabId(when {
                intent.getBooleanExtra("account_settings", false) -> R.id.profileFragment
                intent.getBooleanExtra("open_reservation", false) -> R.id.reservationParentFragment
                else -> R.id.homeFragment
            })
            // A flow that gives up and sends the user home (an unknown scan-to-pay sign) says why.
            intent.getStringExtra("message")?.let {
                Dialogs.createAnalyticsDialog(eventTracker, EventTracker.ScreenName.HOME, this, it, intent.getStringExtra("title"))
            }
        }
        if (userPreferences.firstLaunch && isLoggedOut()) {
            userPreferences.firstLaunch = false
            startActivity(Intent(this, LandingScreenActivity::class.java))
        }
        // The cities that city links are looked up in come from the backend (at most once a day);
        // a refresh that fails (no network) keeps the ones held.
        lifecycleScope.launch { runCatching { cityRepository.refreshCities() } }
    }

    fun setSelectedTabId(@IdRes tabId: Int) {
        binding.bottomNav.selectedItemId = tabId
    }

    /**
     * The search item opens search and stays unselected; the other tabs replace the content.
     */
    private fun onTabSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.i_search) {
            startActivity(buildDeepLinkIntent("/search"))
            return false
        }
        val fragment = when (item.itemId) {
            R.id.profileFragment -> AccountSettingsFragment.newInstance()
            R.id.reservationParentFragment -> ReservationParentFragment()
            else -> HomeFragment()
        }
        replaceContentFragment(fragment, addToBackStack = false)
        return true
    }

    companion object {
        fun start(
            context: Context,
            dropBackstack: Boolean = false,
            creditSuccess: Boolean = false,
            credits: Int? = null,
            locationSource: EventTracker.LinkSource? = null,
            productDescription: String? = null,
            showPromoDialog: Boolean = false,
            title: String? = null,
            message: String? = null,
            topBannerMessage: String? = null,
            bottomBannerMessage: String? = null,
        ) {
            val intent = Intent(context, HomeActivity::class.java)
                .putExtra("credit_success", creditSuccess)
                .putExtra("credits", credits)
                .putExtra("location_source", locationSource)
                .putExtra("product_description", productDescription)
                .putExtra("show_promo_dialog", showPromoDialog)
                .putExtra("title", title)
                .putExtra("message", message)
                .putExtra("top_banner_message", topBannerMessage)
                .putExtra("bottom_banner_message", bottomBannerMessage)
            if (dropBackstack) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
