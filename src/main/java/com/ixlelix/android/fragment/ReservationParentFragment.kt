/*
 * Hosts three reservation tabs (upcoming, past and canceled, in that order) in a ViewPager2, with
 * one ReservationsFragment per tab. On the first two tabs it shows an email-verification card when
 * the current user requires verification. That card lets the user hide it or resend the
 * verification email through the repository's secure API, with a progress dialog while the request
 * runs. The showVerificationPrompt delegate and the resendRequested flag decide together whether
 * the card is visible. Page changes, user updates and resend clicks all feed into them. Selecting
 * a reservation opens its receipt, and a cancel result switches to the canceled tab.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.viewmodel.ReservationFilterViewModel
import com.ixlelix.android.viewmodel.MapViewModelFactory as ViewModelFactory
import com.ixlelix.repository.UserRepository
import app.binding2.ViewPagerTabsBinding
import dialogs.createProgressDialog as showLoadingDialog
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import app.model2.ReservationModel
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.res2.AppDrawables
import app.res2.ColorResources
import app.res2.ResourceIds2
import retrofit2.HttpException
import timber.log.Timber
import app.booking.util.autoDisposeObservable
import app.booking.util.observeOnLifecycle
import app.booking.util.subscribeOnIo

class ReservationParentFragment :
    BaseFragment(),
    ReservationsFragment.ReservationSelectedListener,
    FragmentCallbacks {
    private lateinit var binding: ViewPagerTabsBinding
    private var pagerAdapter: ReservationPagerAdapter? = null
    private var resendRequested = false
    /**
     * Every assignment re-runs this callback, even one that keeps the same value. The callback
     * writes to binding, so it must not be assigned before onCreateView has set binding. Once
     * resendRequested is true the card stays GONE whatever is assigned. The initial true does not
     * run the callback.
     */
    private var showVerificationPrompt: Boolean by Delegates.observable(true) {
        _, _, showPrompt ->
        binding.card.visibility = if (resendRequested) View.GONE else if (showPrompt) View.VISIBLE else View.GONE
    }

    private val viewModel: ReservationFilterViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var userRepository: UserRepository


    override fun setEnabled(forceRefresh: Boolean) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and without attaching; the fragment framework adds the returned
        // root itself.
        binding = ViewPagerTabsBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the adapter reference along with the view; onViewCreated builds a new one.
        pagerAdapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the value returned is not used here.
        lifecycleScope.launch {
            userRepository.getUserOrFetch()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pagerAdapter = ReservationPagerAdapter(childFragmentManager, lifecycle)
        binding.apply {
            pagerAdapter?.let {
                pager.adapter = it
                pager.offscreenPageLimit = 3 // keeps all three tab pages
                setupViewPager(this)
                headerImage.setOnClickListener(::showHelpDialog)
            }
        }
        // Reset for each new view, so a card the user hid in an earlier view can appear again.
        resendRequested = false

        // Observed with the view lifecycle, so updates stop at onDestroyView. Each list the
        // repository emits recomputes the prompt for the current tab.
        userRepository.observeUserLive().observe(viewLifecycleOwner) { users ->
            onUserLoaded(binding, users)
        }

        val currentUser = userRepository.getCurrentUser()
        // Logs the verification flag for the tab showing at creation. Nothing is logged for tab 2.
        when (binding.pager.currentItem) {
            0 -> ixleLixAnalytics.trackPushOptIn(currentUser.isEmailVerificationRequired)
            1 -> ixleLixAnalytics.trackLocationAuthorization(currentUser.isEmailVerificationRequired)
        }
    }

    //region Logic to handle Email verification flow

    private fun bindVerificationPrompt(binding: ViewPagerTabsBinding, verificationSent: Boolean) {
        // Tapping this image only hides the card for the rest of this view (see onResendClicked).
        // The actual resend is wired to secondTitle below.
        binding.firstCardImage.setOnClickListener(::onResendClicked)

        // In the sent state the call-to-action is hidden, so the email cannot be requested again
        // from this card.
        binding.secondTitle.visibility = if (verificationSent) View.GONE else View.VISIBLE
        val icon = if (verificationSent) AppDrawables.ic_verification_sent else AppDrawables.ic_verify_email
        binding.secondCardImage.setImageResource(icon)
        binding.secondCardImage.imageTintList = ColorStateList.valueOf(ColorResources.verification_icon_tint)
        val content = if (verificationSent) ResourceIds2.verification_sent_title else ResourceIds2.verify_email_title
        binding.secondCardText.text = getString(content)
        val emailAddress = userRepository.getCurrentUser().emailAddress
        // The sent message puts the user's email address into the string; the unsent message takes
        // no argument.
        val alertText = if (verificationSent) getString(ResourceIds2.verification_sent_message, emailAddress) else getString(
            ResourceIds2.verify_email_message
        )
        binding.firstCardText.text = alertText
        binding.secondTitle.setOnClickListener(::onVerificationCtaClicked)

        if (verificationSent) {
            ixleLixAnalytics.trackScreenDismissed(getReservationType())
        }
    }

    private fun onResendClicked(v: View) {
        // resendRequested makes this and every later assignment resolve to GONE. Page changes and
        // user updates therefore cannot bring the card back.
        resendRequested = true
        showVerificationPrompt = false
        ixleLixAnalytics.trackScreenEntered(getReservationType())
    }

    private fun onVerificationCtaClicked(v: View) {
        resendVerificationEmail()
    }

    private fun setupViewPager(binding: ViewPagerTabsBinding) =
        with(binding) {
            tabLayout.setupWithViewPager2(
                pager,
                listOf(
                    getString(ResourceIds2.reservations_tab_upcoming),
                    getString(ResourceIds2.reservations_tab_past),
                    getString(ResourceIds2.reservations_tab_canceled)
                )
            )
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Applies only to tabs 0 and 1. For example, selecting position 2 gives false
                    // whatever the user's state. The analytics calls below receive the newly
                    // computed value.
                    showVerificationPrompt = position <= 1 && userRepository.getCurrentUser().isEmailVerificationRequired
                    when (position) {
                        0 -> ixleLixAnalytics.trackPushOptIn(showVerificationPrompt)
                        1 -> ixleLixAnalytics.trackLocationAuthorization(showVerificationPrompt)
                    }
                }
            })
            tabLayout.visibility = View.VISIBLE
        }

    private fun onUserLoaded(binding: ViewPagerTabsBinding, users: List<UserEntity>) {
        // Only the first user counts. An empty list gives null, null == true is false, and the
        // prompt hides.
        showVerificationPrompt =
            users.firstOrNull()?.isEmailVerificationRequired == true && binding.pager.currentItem <= 1

        // Each emission that calls for the prompt rebinds it in the not-yet-sent state.
        if (showVerificationPrompt) bindVerificationPrompt(binding, false)
    }

    /**
     * Any position other than 0, including the canceled tab 2, is reported as past reservations.
     */
    private fun getReservationType(): EventTracker.ScreenName =
        if (binding.pager.currentItem == 0) EventTracker.ScreenName.UPCOMING_RESERVATIONS else EventTracker.ScreenName.PAST_RESERVATIONS

    private fun resendVerificationEmail() {
        val userId = userRepository.getUserId2()

        // The dialog is shown before the request starts, and both result paths dismiss it.
        val dialog = showLoadingDialog(this, ResourceIds2.sending_verification_email)
        userRepository.secureApi
            .verifyEmail(userId)
            .subscribeOnIo()
            .compose(observeOnLifecycle())
            .autoDisposeObservable()
            .subscribe(
                { if (it.isSuccessful) dismissAndShowSent(dialog, it) else dismissAndShowError(dialog, HttpException(it)) },
                { dismissAndShowError(dialog, it) }
            )
    }

    private fun dismissAndShowSent(dialog: AlertDialog, response: retrofit2.Response<*>) {
        dialog.dismiss()
        bindVerificationPrompt(binding, true)
    }

    private fun dismissAndShowError(dialog: AlertDialog, throwable: Throwable) {
        dialog.dismiss()
        // The throwable is not shown; the user sees one generic message for every failure.
        showSnackbar("Something went wrong")
    }

    private fun showHelpDialog(v: View) {
        // Opens the reservation filter bottom sheet with an empty tag.
        ReservationFilterBottomSheet().show(childFragmentManager, "")
    }
    //endregion

    //region implement ReservationSelectedListener
    override fun onReservationSelected(reservationId: Long) {
        Timber.d(
            "ReservationParentFragment onReservationSelected starting ReceiptActivity for reservation %d",
            reservationId
        )
        val intent = ReceiptActivity.createIntent(
            requireActivity(),
            reservationId,
            fromScreen = "Reservations"
        )
        startActivity(intent)
    }

    override fun onResult(reservation: ReservationModel, isCanceled: Boolean) {
        if (isCanceled) {
            // Index 2 is the canceled tab. The tab indicator is moved first, then the pager is
            // switched so the page matches. Results that are not cancellations leave the tab
            // unchanged.
            binding.tabLayout.setScrollPosition(2, 0f, true)
            binding.pager.currentItem = 2
        }
    }
    //endregion

    fun selectTab(position: Int) {
        binding.tabLayout.selectTab(position)
    }

    inner class ReservationPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            // Each page gets a new ReservationsFragment whose "reservation_type" argument is its
            // position. This keeps 0, 1 and 2 in line with the upcoming, past and canceled tab
            // labels. Arguments set here survive when FragmentStateAdapter recreates the fragment.
            val rfa = ReservationsFragment()
            val bundle = Bundle()
            bundle.putInt("reservation_type", position)
            rfa.arguments = bundle
            return rfa
        }

        /**
         * Fixed at three, matching the three tab titles passed in setupViewPager.
         */
        override fun getItemCount(): Int = 3
    }

    companion object
}
