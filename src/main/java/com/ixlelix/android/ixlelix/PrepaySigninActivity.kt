/*
 * Gate screen for a signed-out user who picked a prepaid product, offering sign-up or login before
 * checkout. start() serialises the product, analytics context, supported currency types and
 * loyalty program into extras. Lazy properties read each of them back only when first used. The
 * login button builds a CheckoutActivity intent from those values and hands it to LoginActivity as
 * the destination, so checkout follows a successful login. onStart closes this screen whenever the
 * user is already logged in, and the back button or a matching deep link sends the user home.
 */
package com.ixlelix.android.ixlelix

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import com.ixlelix.model.dto.ProductDTO
import core.BuildVersion
import core.R
import databinding.ActivityPrepaySigninBinding
import java.io.Serializable
import ui.TextViewUtils

class PrepaySigninActivity : AuthBaseActivity() {

    companion object {
        private const val EXTRA_PRODUCT = "prepay_product"
        private const val EXTRA_ENTRY_POINT = "entry_point"
        private const val EXTRA_CAMPAIGN_TYPE = "campaign_type"
        private const val EXTRA_SUPPORTED_CURRENCY_TYPES = "supported_currency_types"
        private const val EXTRA_LOYALTY_PROGRAM = "extra_loyalty_program"

        /**
         * Each read helper uses the typed getSerializableExtra on Tiramisu and later, and the
         * deprecated untyped call with a safe cast on older versions. A missing or mismatched
         * extra therefore gives null in both cases.
         */
        private fun Activity.readEntryPoint(): AnalyticsTracker.CreditEntryPoint? {
            return if (BuildVersion.isAtLeastTiramisu()) {
                intent.getSerializableExtra(EXTRA_ENTRY_POINT, AnalyticsTracker.CreditEntryPoint::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_ENTRY_POINT) as? AnalyticsTracker.CreditEntryPoint
            }
        }

        private fun Activity.readCampaignType(): AnalyticsTracker.CampaignType? {
            return if (BuildVersion.isAtLeastTiramisu()) {
                intent.getSerializableExtra(EXTRA_CAMPAIGN_TYPE, AnalyticsTracker.CampaignType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_CAMPAIGN_TYPE) as? AnalyticsTracker.CampaignType
            }
        }

        /**
         * A missing extra falls back to an empty list. The final cast uses as rather than as?, so
         * the stored value must be a List.
         */
        private fun Activity.readSupportedCurrencyTypes(): List<*> {
            return (if (BuildVersion.isAtLeastTiramisu()) {
                @Suppress("UNCHECKED_CAST")
                intent.getSerializableExtra(EXTRA_SUPPORTED_CURRENCY_TYPES, Any::class.java as Class<Serializable>)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_SUPPORTED_CURRENCY_TYPES)
            }) as List<*>? ?: emptyList<Any>()
        }

        private fun Activity.readProduct(): ProductDTO? {
            return if (BuildVersion.isAtLeastTiramisu()) {
                intent.getSerializableExtra(EXTRA_PRODUCT, ProductDTO::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_PRODUCT) as? ProductDTO
            }
        }

        private fun Activity.readLoyaltyProgram(): OperatorLoyaltyProgramDTO? {
            return if (BuildVersion.isAtLeastTiramisu()) {
                intent.getSerializableExtra(EXTRA_LOYALTY_PROGRAM, OperatorLoyaltyProgramDTO::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_LOYALTY_PROGRAM) as? OperatorLoyaltyProgramDTO
            }
        }

        /**
         * entryPoint and campaignType may be null; a null extra reads back as null through the
         * lazy properties.
         */
        fun start(
            context: Context,
            product: ProductDTO,
            entryPoint: AnalyticsTracker.CreditEntryPoint? = null,
            campaignType: AnalyticsTracker.CampaignType? = null,
            supportedCurrencyTypes: List<*>,
            loyaltyProgram: OperatorLoyaltyProgramDTO?,
        ) {
            val intent = Intent(context, PrepaySigninActivity::class.java).apply {
                putExtra(EXTRA_PRODUCT, product)
                putExtra(EXTRA_ENTRY_POINT, entryPoint)
                putExtra(EXTRA_CAMPAIGN_TYPE, campaignType)
                // The list is cast to Serializable so it can go into the intent, which means
                // callers must pass a List implementation that is Serializable.
                putExtra(EXTRA_SUPPORTED_CURRENCY_TYPES, supportedCurrencyTypes as Serializable)
                putExtra(EXTRA_LOYALTY_PROGRAM, loyaltyProgram)
            }
            context.startActivity(intent)
        }
    }
    private lateinit var binding: ActivityPrepaySigninBinding
    override val screen = AnalyticsTracker.ScreenSource.PREPAY_SIGNIN
    /**
     * Public and lazy, so the intent is not read until something first asks for the product.
     */
    val product by lazy { readProduct() }
    private val entryPoint by lazy { readEntryPoint() }
    private val campaignType by lazy { readCampaignType() }
    private val supportedCurrencyTypes by lazy { readSupportedCurrencyTypes() }

    private val loyaltyProgram by lazy { readLoyaltyProgram() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrepaySigninBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        handleDeepLink(intent.data)
    }

    override fun onStart() {
        super.onStart()
        // This also runs when the user comes back from LoginActivity, so the gate closes itself
        // once login has succeeded.
        if (getLoginController().isLoggedIn()) {
            finish()
        }
    }

    /**
     * The extra set to true is added to the deep-link intent, and finish removes this gate from
     * the back stack.
     */
    private fun navigateToHome() {
        val intent = createDeepLinkIntent("/home").apply {
            putExtra("home", true)
        }
        startActivity(intent)
        finish()
    }

    /**
     * A null URI or path does nothing; only a true result from the path check leads home.
     */
    private fun handleDeepLink(uri: Uri?) {
        uri?.let {
            if (it.path?.v("/crash") == true) {
                navigateToHome()
            }
        }
    }

    private fun setupViews() {
        binding.apply {
            val termsUrl = "https://parking-app.example/legal/prepaid-credit-terms"
            val tosUrl = "https://parking-app.example/terms-of-use"
            val privacyUrl = "https://parking-app.example/privacy-policy"
            // The disclaimer format string takes three addresses in the order terms, terms of use,
            // privacy, and is rendered as HTML.
            TextViewUtils.setHtmlText(
                tvDisclaimer,
                getString(R.string.prepay_signin_disclaimer, termsUrl, tosUrl, privacyUrl)
            )

            btnBack.setOnClickListener(::onBackClick)
            btnSignUp.root.setOnClickListener(::onSignUpClick)
            btnLogin.root.setOnClickListener(::onLoginClick)
        }
    }

    /**
     * The View parameter is required only to match the click-listener signature.
     */
    private fun onBackClick(unusedView: View) {
        navigateToHome()
    }

    private fun onSignUpClick(unusedView: View) {
        analyticsTracker.trackSignUpClicked()
        startSignUp()
    }

    /**
     * Analytics is tracked first, and then the checkout intent is built from the lazily read
     * extras.
     */
    private fun onLoginClick(unusedView: View) {
        analyticsTracker.trackLoginClicked()
        val destIntent = CheckoutActivity.createIntent(
            this,
            product,
            entryPoint,
            campaignType,
            supportedCurrencyTypes,
            loyaltyProgram
        )

        // The literal product key has the same value as EXTRA_PRODUCT, so the product is passed on
        // under a matching name.
        Intent(this, LoginActivity::class.java)
            .putExtra("destinationIntent", destIntent)
            .putExtra("loginMode", LoginActivity.LoginMode.S4B_LOGIN)
            .putExtra("prepay_product", product)
            .let(::startActivity)
    }
}
