/*
 * Shows a list of credit products with a summary, a footer, an auto-refill switch and an action
 * button, in an MVI style. Product taps, the action button and the switch each become a
 * ProductAction on a PublishSubject, which the class exposes as its events stream. The view model
 * is attached in onCreate and detached in onDestroy. The handler interface splits the view model's
 * output into two kinds: renderState draws each CreditState, and handleEvent reacts to one-off
 * CheckoutEvents such as loaders, errors, analytics and the start of checkout. The currency type,
 * entry point and loyalty program come from the launching intent, read through a serializable
 * lookup that depends on the API level.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import app.actions.ProductAction
import adapters.ProductListAdapter
import app.analytics.EventTracker.LinkSource
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.model.ProductListItem
import com.ixlelix.android.viewmodel.AutoRefillViewModel2
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import app.binding2.SettingsScreenBinding
import decorations.SpacingItemDecoration
import dialogs.createDefaultDialog
import app.checkout.event.CheckoutEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import mvi.EventBus
import mvi.Action2
import mvi.StateEventHandler as EventHandler
import app.res2.AppDrawables
import app.res2.BuildChecks
import app.res2.ColorResources
import app.res2.DimenRes
import app.res2.ResourceIds2
import app.state.CreditState
import app.ui2.setHtmlText
import java.io.Serializable
import javax.inject.Inject

class AddCreditActivity : BaseActivity(), EventHandler<ProductAction, CreditState, CheckoutEvent> {

    /**
     * Every user action goes into this subject. A PublishSubject does not replay, so an action
     * sent while nothing is subscribed is lost.
     */
    private val eventSubject = PublishSubject.create<ProductAction>()
    /**
     * hide() hands out a plain Observable, so consumers of events cannot cast it back to the
     * subject and emit into it.
     */
    private val eventStream: Observable<ProductAction> = eventSubject.hide()
    /**
     * The adapter gets a reference to onPlaceSelected, so a tapped row becomes a
     * ProductSelectedAction carrying that item's id.
     */
    private val adapter = ProductListAdapter(::onPlaceSelected)
    private lateinit var binding: SettingsScreenBinding

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * This is resolved lazily through the injected factory, so injection must be complete before
     * the first access, which is attachView in onCreate.
     */
    private val viewModel: AutoRefillViewModel2 by viewModels { factory }
    /**
     * This is read once, on first use. It is null when the intent has no such extra or holds
     * another type.
     */
    private val entryPoint by lazy { intent?.read<LinkSource>(EXTRA_CREDIT_ENTRY_POINT) }
    private val loyaltyProgram by lazy { intent.readLoyaltyProgram() }
    /**
     * The dialog is created only when a loader or error event first needs it. The same instance is
     * then shown and dismissed.
     */
    private val dialog by lazy { createDefaultDialog(this) }

    /**
     * The locale's currency type, injected; a currency type the intent carries replaces it.
     */
    @Inject
    lateinit var userCurrencyType: CurrencyType

    /**
     * Each ProductAction is upcast to Action2 so the stream fits the handler interface.
     */
    override val events: Observable<Action2> get() = eventStream.map<Action2> { it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model is attached before ClearProductAction is sent on the next line.
        viewModel.attachView(this)
        EventBus.send(ProductAction.ClearProductAction, eventSubject)
        // A currency type carried by the intent overrides the injected one. A missing or mistyped
        // extra leaves the injected value in place.
        intent.read<CurrencyType>(EXTRA_CURRENCY_TYPE)?.let { userCurrencyType = it }

        setupToolbar()

        setSupportActionBar(binding.toolbar.root)

        binding.toolbar.root.apply {
            setTitle(ResourceIds2.add_your_credit)
            setNavigationIcon(AppDrawables.ic_back)

            // This runs after setNavigationIcon, so the navigation button the toolbar creates for
            // it is among the children and gets the tint too.
            children.forEach {
                if (it is AppCompatImageButton) {
                    it.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, ColorResources.toolbar_icon_tint)
                    )
                    it.refreshDrawableState()
                }
            }

            // The activity finishes without calling setResult, so the caller receives
            // RESULT_CANCELED with no data.
            setNavigationOnClickListener {
                finish()
            }
        }

        binding.itemList.apply {
            adapter = this@AddCreditActivity.adapter
            // The spacing dimension is truncated to whole pixels. For example, 12.6 px becomes 12.
            addItemDecoration(SpacingItemDecoration(resources.getDimension(DimenRes.list_item_spacing).toInt()))
        }

        // The disclaimer string is formatted with three link arguments and rendered as HTML.
        binding.noteText.setHtmlText(
            getString(
                ResourceIds2.credit_disclaimer_with_licenses,
                "https://company.example/legal/prepaid-credit-terms",
                "https://company.example/legal/terms-of-use",
                "https://company.example/legal/privacy-policy"
            )
        )

        // The button sends ResetProductAction. Checkout itself starts only when handleEvent
        // receives CheckoutEvent.Continue.
        binding.actionButton.setOnClickListener {
            EventBus.send(ProductAction.ResetProductAction, eventSubject)
        }

        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            EventBus.send(ProductAction.AutoRefillCheckedAction(isChecked), eventSubject)
        }
    }

    /**
     * Only AddCreditState is handled. Any other CreditState leaves the views unchanged.
     */
    override fun renderState(state: CreditState) {
        when (state) {
            is CreditState.AddCreditState -> {
                adapter.submitList(state.products)
                binding.headingText.text = state.summary
                binding.valueText.text = state.footer
                binding.actionButton.isEnabled = state.isContinueEnabled
                // The switch shares the button's flag, so auto-refill cannot be toggled while
                // continuing is disabled.
                binding.toggleSwitch.isEnabled = state.isContinueEnabled
                binding.subheadingText.text = state.autoRefillText.render(this, userCurrencyType.type)
            }
        }
    }

    /**
     * Continue starts checkout without finishing this screen, so going back from checkout lands
     * here again. Only Error closes the screen.
     */
    override fun handleEvent(event: CheckoutEvent) {
        when (event) {
            CheckoutEvent.ShowLoader -> dialog.show()
            CheckoutEvent.HideLoader -> dialog.dismiss()
            CheckoutEvent.Error -> {
                dialog.dismiss()
                // The error flag lets the caller tell a failed purchase apart from a plain back
                // press, which is also RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED, Intent().putExtra(PURCHASE_CREDIT_ERROR, true))
                finish()
            }
            is CheckoutEvent.Continue -> CheckoutActivity.IntentFactory.startCreditCheckout(
                this,
                event.product,
                userCurrencyType,
                entryPoint,
                event.isAutoRefillAvailable,
                event.isAutoRefill,
                event.campaignType,
                loyaltyProgram,
                event.supportedCurrencyTypes
            )
            is CheckoutEvent.TrackAnalytics -> trackAnalytics(event)
        }
    }

    /**
     * The link source is always WALLET_BUTTON, whatever entryPoint holds. The three loyalty fields
     * are null when no program was passed.
     */
    private fun trackAnalytics(data: CheckoutEvent.TrackAnalytics) {
        eventTracker.trackVehicleSearch(
            campaignId = data.campaignId,
            isEligible = data.isAccessible,
            userLoggedIn = loginController.isLoggedIn,
            email = data.email,
            userId = data.userId,
            linkSource = LinkSource.WALLET_BUTTON,
            operatorId = loyaltyProgram?.operatorId,
            operatorName = loyaltyProgram?.operatorName,
            loyaltyName = loyaltyProgram?.title
        )
    }

    override fun onDestroy() {
        // The view model is detached before super.onDestroy.
        viewModel.detach(this)
        super.onDestroy()
    }

    private fun onPlaceSelected(item: ProductListItem) {
        EventBus.send(ProductAction.ProductSelectedAction(item.id), eventSubject)
    }

    // The typed lookup is only available from API 33 on.
    private inline fun <reified T : Serializable> Intent.read(key: String): T? {
        if (BuildChecks.isAtLeastTiramisu()) {
            return getSerializableExtra(key, T::class.java)
        }

        // Below API 33, the untyped lookup with a safe cast returns null instead of throwing when
        // the stored value has another type.
        @Suppress("DEPRECATION")
        return getSerializableExtra(key) as? T
    }

    /**
     * This works the same way as read, but is fixed to the loyalty program key and type.
     */
    private fun Intent.readLoyaltyProgram(): OperatorLoyaltyProgramDTO? {
        if (BuildChecks.isAtLeastTiramisu()) {
            return getSerializableExtra(EXTRA_LOYALTY_PROGRAM, OperatorLoyaltyProgramDTO::class.java)
        }

        @Suppress("DEPRECATION")
        return getSerializableExtra(EXTRA_LOYALTY_PROGRAM) as? OperatorLoyaltyProgramDTO?
    }

    /**
     * The extra keys are private, so callers must build the intent with createIntent.
     * PURCHASE_CREDIT_ERROR is only ever set on the error result.
     */
    companion object IntentFactory {
        private const val EXTRA_CREDIT_ENTRY_POINT: String = "extra_credit_entry_point"
        private const val EXTRA_LOYALTY_PROGRAM = "extra_loyalty_program"
        private const val EXTRA_CURRENCY_TYPE = "currency_type"
        private const val PURCHASE_CREDIT_ERROR = "purchase_credit_error"

        fun createIntent(
            context: Context,
            linkSource: LinkSource?,
            currencyType: CurrencyType?,
            loyaltyProgram: OperatorLoyaltyProgramDTO?
        ): Intent {
            // Any argument may be null. A null value reads back as null, so the injected currency
            // type applies and the entry point and loyalty program stay null.
            return Intent(context, AddCreditActivity::class.java)
                .putExtra(EXTRA_CURRENCY_TYPE, currencyType)
                .putExtra(EXTRA_CREDIT_ENTRY_POINT, linkSource)
                .putExtra(EXTRA_LOYALTY_PROGRAM, loyaltyProgram)
        }
    }
}
