/*
 * Shows a prepaid-credit campaign screen driven by an action/state loop. Taps and lifecycle steps
 * go into the actions subject, exposed as events, and the injected view model sends back
 * CampaignState to renderState and one-off SpotEvent values to handleEvent. An empty state shows a
 * loading dialog, and a loaded state fills the header, logo, button and offer list. Events close
 * the screen, return an error result, open a product sheet, or continue to checkout (logged in) or
 * sign-in (logged out). The entry point and loyalty program are read once from intent extras and
 * passed on to analytics and to the next screen.
 */
package com.ixlelix.android.activity

import javax.inject.Inject
import app.actions.OfferActions
import adapters.ProductListAdapter
import app.analytics.EventTracker
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.ixlelix.android.fragment.PrepayProductSheet
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.viewmodel.OffersViewModel
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import core.R
import res2.serializableCompat
import app.binding2.DetailScreenBinding3 as DetailScreenBinding
import decorations.SpacingItemDecoration
import dialogs.createLoadingDialog
import app.checkout.event.SpotEvent
import mvi.StateEventHandler as EventHandler
import mvi.Action2 as UiAction
import app.state.CampaignState
import app.ui2.setHtmlText

class PrepayOfferLandingActivity : BaseActivity(), EventHandler<UiAction, CampaignState, SpotEvent> {

    @Inject
    lateinit var viewModel: OffersViewModel

    private lateinit var binding: DetailScreenBinding
    private var loadingDialog: Dialog? = null

    /**
     * Row taps emit OnOfferClick with the tapped item's id. The lambda reads actions only when a
     * row is clicked, and by then the property declared below has been initialized.
     */
    private val adapter = ProductListAdapter { code -> actions.onNext(OfferActions.OnOfferClick(code.id)) }

    /**
     * A PublishSubject does not replay, so an action reaches the view model only while it is
     * subscribed. onResume attaches the view model before it emits OnInitialLoad.
     */
    private val actions = io.reactivex.rxjava3.subjects.PublishSubject.create<OfferActions>()
    /**
     * Widens each OfferActions item to UiAction so the stream fits the EventHandler contract
     * without changing any item.
     */
    override val events = actions.map<UiAction> { it }

    private val defaultResultCode: Int = RESULT_OK

    override fun upNavigationResultCode(): Int? {
        return defaultResultCode
    }

    /**
     * Cancelling and then clearing the field makes repeated calls harmless when there is no
     * dialog.
     */
    private fun dismissDialog() {
        loadingDialog?.cancel()
        loadingDialog = null
    }

    /**
     * Dismissing first means at most one loading dialog is ever held, so repeated empty states
     * replace the dialog instead of stacking new ones.
     */
    private fun showLoadingDialog() {
        dismissDialog()
        val message = R.string.prepay_loading
        loadingDialog = createLoadingDialog(this, message)
    }

    /**
     * Runs only when the state's flag is set. It logs the campaign, eligibility, login status,
     * user and entry point, and for the title it falls back to campaignName when there is no
     * loyalty program or no title. After logging it emits OnDismiss back into the action stream.
     */
    private fun dispatchCheckout(state: CampaignState.CampaignWithOffersState) {
        if (state.shouldTrackViewedPrePayOffer) {
            eventTracker.trackVehicleSearch(
                state.campaignId,
                state.isEligible,
                loginController.isLoggedIn,
                state.email,
                state.userId,
                entryPoint,
                loyaltyProgram?.operatorId,
                loyaltyProgram?.operatorName,
                loyaltyProgram?.title ?: state.campaignName,
            )

            actions.onNext(OfferActions.OnDismiss)
        }
    }

    override fun handleEvent(event: SpotEvent) {
        // The base handler runs before the screen-specific branches.
        super.handleEvent(event)

        when (event) {
            is SpotEvent.Cancel -> {
                // Closes the screen without setting a result.
                dismissDialog()
                finish()
            }

            is SpotEvent.Continue -> {
                dismissDialog()
                // A logged-in user goes straight to checkout with the campaign name. Otherwise the
                // sign-in screen gets the same data except the campaign name.
                when {
                    loginController.isLoggedIn -> {
                        startActivity(
                            CheckoutActivity.buildIntent(
                                context = this,
                                prepayProduct = event.product,
                                entryPoint = entryPoint,
                                supportedCurrencyTypes = event.supportedCurrencyTypes,
                                loyaltyProgram = loyaltyProgram,
                                campaignName = event.campaignName,
                            ),
                        )
                    }

                    else -> {
                        // filterIsInstance drops nulls and any non-CurrencyType entries, so [A,
                        // null] becomes [A].
                        PrepaySigninActivity.launch(
                            this,
                            event.product,
                            entryPoint,
                            supportedCurrencyTypes = event.supportedCurrencyTypes.filterIsInstance<CurrencyType>(),
                            operatorLoyaltyProgram = loyaltyProgram,
                        )
                    }
                }

            }

            is SpotEvent.Error -> {
                dismissDialog()
                // The boolean extra lets the caller tell a purchase error apart from an ordinary
                // cancel, since both use RESULT_CANCELED.
                setResult(
                    RESULT_CANCELED,
                    Intent().putExtra("purchase_credit_error", true),
                )
                finish()
            }

            is SpotEvent.InvalidUser -> {
                dismissDialog()
                // The screen stays open and shows the product in a sheet.
                PrepayProductSheet.show(supportFragmentManager, event.product)
            }
        }
    }

    /**
     * An explicit entry-point extra wins. Otherwise a deep link whose source query parameter
     * equals "cross_sell" maps to IN_APP_TILE, and anything else, including no intent data, maps
     * to PROMOTION_LINK.
     */
    private fun resolveEntryPoint(): EventTracker.LinkSource {
        return intent.serializableCompat<EventTracker.LinkSource>("extra_entry_point") ?: if (intent.data?.getQueryParameter("com.ixlelix.ixlelix.android.param.source") == "cross_sell") {
            EventTracker.LinkSource.IN_APP_TILE
        } else {
            // Default to PROMOTION_LINK
            EventTracker.LinkSource.PROMOTION_LINK
        }
    }

    /**
     * Computed on first access and cached, so later reads reuse that first result.
     */
    private val entryPoint: EventTracker.LinkSource? by lazy {
        resolveEntryPoint()
    }

    private fun resolveLoyaltyProgram(): OperatorLoyaltyProgramDTO? {
        return intent.serializableCompat<OperatorLoyaltyProgramDTO>(
            "extra_loyalty_program",
        )
    }

    private val loyaltyProgram: OperatorLoyaltyProgramDTO? by lazy {
        resolveLoyaltyProgram()
    }

    override fun renderState(state: CampaignState) {
        when (state) {
            is CampaignState.EmptyCampaignState -> showLoadingDialog()
            is CampaignState.CampaignWithOffersState -> {
                dismissDialog()
                binding.subtitleText.setText(state.header)
                binding.bodyText.setText(state.summary)

                binding.icon.load(state.logoUrl)
                // The button's click emits OnRefresh, so the state decides whether a refresh can
                // be triggered.
                binding.actionButton.isEnabled = state.isContinueEnabled
                adapter.submitList(state.offers)
                // Runs after the views are updated, so any analytics and OnDismiss follow the
                // rendering of the loaded state.
                dispatchCheckout(state)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailScreenBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // The three URLs fill the disclaimer string's placeholders in order before it is rendered
        // as HTML.
        binding.tvDisclaimer.setHtmlText(
            getString(
                R.string.prepay_disclaimer,
                "https://parkingapp.example/legal/prepaid-credit-terms",
                "https://parkingapp.example/terms-of-use",
                "https://parkingapp.example/privacy-policy",
            ),
        )

        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The dimension resource is resolved to pixels and truncated to Int for the item spacing.
        recyclerView.addItemDecoration(
            SpacingItemDecoration(recyclerView.resources.getDimension(R.dimen.offer_item_spacing).toInt()),
        )

        binding.image.setOnClickListener {
            actions.onNext(OfferActions.OnClose)
        }

        binding.actionButton.setOnClickListener {
            actions.onNext(OfferActions.OnRefresh)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with attachView in onResume, so the view model is attached only while the screen
        // is resumed.
        viewModel.detach(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.attachView(this)

        // An explicit campaign-id extra wins over the last path segment of a deep link.
        val campaign = intent.getStringExtra("extra_prepay_campaign_id")
            ?: intent.data?.lastPathSegment

        if (campaign != null) {
            // Sent on every resume, so returning from checkout or sign-in sends the initial load
            // again.
            actions.onNext(OfferActions.OnInitialLoad(campaign))
        } else {
            finish()
        }
    }

    companion object {

        /**
         * The keys written here match those read by resolveEntryPoint, resolveLoyaltyProgram and
         * onResume, and null optional arguments are stored as null extras.
         */
        fun createIntent(
            context: Context,
            campaignId: String,
            entryPoint: EventTracker.LinkSource? = null,
            operatorLoyaltyProgram: OperatorLoyaltyProgramDTO? = null,
        ): Intent {
            return Intent(context, PrepayOfferLandingActivity::class.java)
                .putExtra("extra_prepay_campaign_id", campaignId)
                .putExtra("extra_entry_point", entryPoint)
                .putExtra("extra_loyalty_program", operatorLoyaltyProgram)
        }
    }
}
