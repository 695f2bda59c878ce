/*
 * Landing screen for a prepaid-credit offer, found by a campaign id from an extra or the deep
 * link's last path segment. Button taps and codes submitted from list rows become actions on
 * eventSubject, which the view model reads through stateStream. Binding happens in onResume and
 * detaching in onPause, so Load is sent again on each resume. Loading states show a progress
 * dialog, and Loaded states fill the views and list and, when ready, send an analytics call.
 * Events lead to checkout or sign-in, close the screen with an error result, or show an error
 * dialog.
 */
package com.ixlelix.android.ixlelix.prepay

import common.AppResources
import common.BuildVersion
import common.Dimens
import subjects.EventSubject
import decorations.SpacingDecoration
import imageloader.ImageLoaders
import offers.PrepayOfferAdapter
import textviews.setHtml
import imagerequest.ImageRequest
import analytics.AnalyticsTracker2.CreditEntryPoint
import mvi.ActivityEventSink
import mvi.MviAction
import bindings.PrepayOfferLandingBinding
import viewmodels.PrepayOfferViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlelix.android.ixlelix.CheckoutActivity
import com.ixlelix.android.ixlelix.PrepaySigninActivity
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import streams.EmptyStream
import base.BaseActivity
import base.DialogHelper
import dialogs.PrepayErrorDialog
import offerevents.PrepayOfferEvent

class PrepayOfferLandingActivity : BaseActivity(), ActivityEventSink<PrepayOfferState, PrepayOfferEvent> {

    private lateinit var binding: PrepayOfferLandingBinding

    lateinit var viewModel: PrepayOfferViewModel

    private val adapter = PrepayOfferAdapter(::onCodeSubmitted)
    private val eventSubject = EventSubject.create<PrepayOfferAction>()

    /**
     * Unlike a getter, this mapped stream is built once, when the activity is constructed.
     */
    override val stateStream: EmptyStream<MviAction> = eventSubject.map<MviAction> { it }

    /**
     * Resolved on first use, by analytics or a purchase event, and then kept for the activity's
     * lifetime.
     */
    private val entryPoint by lazy {
        resolveEntryPoint()
    }

    private val loyaltyProgram by lazy {
        resolveLoyaltyProgram()
    }

    override val titleResId: Int? = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PrepayOfferLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The three addresses fill the format placeholders of the disclaimer resource, and the
        // result is rendered as HTML.
        binding.tvDisclaimer.setHtml(
            getString(
                AppResources.prepayDisclaimer,
                "https://parkingapp.example/legal/prepaid-credit-terms",
                "https://parkingapp.example/terms-of-use",
                "https://parkingapp.example/privacy-policy"
            )
        )

        with(binding.recycler) {
            adapter = this@PrepayOfferLandingActivity.adapter
            layoutManager = LinearLayoutManager(this@PrepayOfferLandingActivity)
            // The dimension is a float in pixels, and toInt() truncates it, so 12.75 becomes 12.
            addItemDecoration(SpacingDecoration(resources.getDimension(Dimens.listSpacing).toInt()))
        }

        binding.primaryButton.setOnClickListener(::onPrimaryClick)
        binding.secondaryButton.setOnClickListener { onSecondaryClick() }
    }

    override fun onResume() {
        super.onResume()
        // Each resume binds again and emits Load again, so coming back from checkout or sign-in
        // reloads the offer.
        viewModel.bind(this)

        // The extra wins; otherwise a deep link path ending in /offer/123 gives "123".
        val campaignId = intent.getStringExtra("extra_prepay_campaign_id")
            ?: intent.data?.lastPathSegment

        // With neither an extra nor a path segment, nothing loads and the screen closes.
        if (campaignId != null) {
            eventSubject.emit(PrepayOfferAction.Load(campaignId))
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.detach(this)
    }

    private fun onPrimaryClick(view: View) {
        eventSubject.emit(PrepayOfferAction.PrimaryClick)
    }

    private fun onSecondaryClick() {
        eventSubject.emit(PrepayOfferAction.SecondaryClick)
    }

    private fun onCodeSubmitted(code: String) {
        eventSubject.emit(PrepayOfferAction.CodeSubmitted(code))
    }

    // Without an entry point extra, the deep link's source parameter decides it.
    private fun resolveEntryPoint(): CreditEntryPoint {
        // From API 33 the typed lookup is used; older releases use the untyped call with a safe
        // cast, which gives null on a missing or wrong-typed value.
        val extra = if (BuildVersion.isAtLeastTiramisu()) {
            intent.getSerializableExtra("extra_entry_point", CreditEntryPoint::class.java)
        } else {
            intent.getSerializableExtra("extra_entry_point") as? CreditEntryPoint
        }
        // For example, source=cross_sell gives IN_APP_TILE, while any other value, a missing
        // parameter or no data at all gives PROMOTION_LINK.
        return extra
            ?: when (intent.data?.getQueryParameter("com.ixlelix.ixlelix.android.param.source")) {
                "cross_sell" -> CreditEntryPoint.IN_APP_TILE
                else -> CreditEntryPoint.PROMOTION_LINK
            }
    }

    /**
     * Same version split as resolveEntryPoint; null when the extra is absent, which makes the
     * operator fields below null.
     */
    private fun resolveLoyaltyProgram(): OperatorLoyaltyProgramDTO? =
        if (BuildVersion.isAtLeastTiramisu()) {
            intent.getSerializableExtra("extra_loyalty_program", OperatorLoyaltyProgramDTO::class.java)
        } else {
            intent.getSerializableExtra("extra_loyalty_program") as? OperatorLoyaltyProgramDTO
        }

    /**
     * Only ready states are tracked, and each tracking call is followed by Handled back to the
     * view model.
     */
    private fun handleLoadedState(state: PrepayOfferState.Loaded) {
        if (state.isReady) {
            analyticsTracker.trackCreditPurchase(
                campaignId = state.campaignId,
                isSavingsScreen = state.isSubscription,
                isLoggedIn = loginController.isSignedIn(),
                screenTitle = state.sourceName,
                locationId = state.locationId,
                entryPoint = entryPoint,
                operatorId = loyaltyProgram?.operatorId,
                operatorName = loyaltyProgram?.operatorName,
                operatorProgram = loyaltyProgram?.title ?: state.fallbackTitle
            )
            eventSubject.emit(PrepayOfferAction.Handled)
        }
    }

    override fun onState(state: PrepayOfferState) {
        when (state) {
            is PrepayOfferState.Loading -> showLoading()
            is PrepayOfferState.Loaded -> {
                dismissLoading()
                with(binding) {
                    titleText.text = state.titleText
                    subtitleText.text = state.subtitleText
                    // The icon loads asynchronously into ivPrepayIcon through the image loader
                    // tied to that view's context.
                    ImageLoaders.imageLoader(ivPrepayIcon.context).enqueue(
                        ImageRequest.Builder(ivPrepayIcon.context)
                            .data(state.iconUrl)
                            .target(ivPrepayIcon)
                            .build()
                    )
                    secondaryButton.isEnabled = state.ctaEnabled
                }
                adapter.submitList(state.items)
                handleLoadedState(state)
            }
        }
    }

    override fun onEvent(event: PrepayOfferEvent) {
        // The interface's default onEvent runs first, then the screen-specific handling below.
        super<ActivityEventSink>.onEvent(event)
        when (event) {
            is PrepayOfferEvent.Done -> {
                dismissLoading()
                finish()
            }

            is PrepayOfferEvent.Purchase -> {
                dismissLoading()
                // A signed-in user goes straight to checkout while this screen stays open;
                // otherwise the sign-in screen gets the same product data, but no campaign id.
                if (loginController.isSignedIn()) {
                    startActivity(
                        CheckoutActivity.createIntent(
                            context = this,
                            product = event.product,
                            entryPoint = entryPoint,
                            vehicles = event.options,
                            loyaltyProgram = loyaltyProgram,
                            campaignId = event.campaignId
                        )
                    )
                } else {
                    PrepaySigninActivity.start(
                        activity = this,
                        product = event.product,
                        entryPoint = entryPoint,
                        vehicles = event.options,
                        loyaltyProgram = loyaltyProgram
                    )
                }
            }

            is PrepayOfferEvent.CreditError -> {
                dismissLoading()
                // RESULT_CANCELED together with the purchase_credit_error flag lets the caller
                // tell a credit error apart from a plain back-out.
                setResult(RESULT_CANCELED, Intent().putExtra("purchase_credit_error", true))
                finish()
            }

            is PrepayOfferEvent.ErrorMessage -> {
                dismissLoading()
                PrepayErrorDialog.show(supportFragmentManager, event.message)
            }
        }
    }

    /**
     * Holds at most one progress dialog at a time.
     */
    private var loadingDialog: AlertDialog? = null

    private fun showLoading() {
        // Any earlier dialog is dismissed first, so repeated Loading states do not stack dialogs.
        dismissLoading()
        loadingDialog = DialogHelper.showProgressDialog(this, getString(AppResources.loading))
    }

    private fun dismissLoading() {
        // Does nothing when no dialog is showing, and clears the reference so the next showLoading
        // starts fresh.
        loadingDialog?.cancel()
        loadingDialog = null
    }

    companion object {
        /**
         * The extra keys match those read in onResume and the two resolvers, and a null entry
         * point or loyalty program makes those resolvers fall back.
         */
        fun createIntent(
            context: Context,
            campaignId: String,
            entryPoint: CreditEntryPoint?,
            loyaltyProgram: OperatorLoyaltyProgramDTO?
        ) = Intent(context, PrepayOfferLandingActivity::class.java)
            .putExtra("extra_prepay_campaign_id", campaignId)
            .putExtra("extra_entry_point", entryPoint)
            .putExtra("extra_loyalty_program", loyaltyProgram)
    }
}
