/*
 * Gates a prepaid purchase behind sign-in for logged-out users. The product, entry point, campaign
 * type, currencies and loyalty program are read lazily from the extras that launch writes. A
 * header tap opens LoginActivity with a prebuilt checkout intent as its destination, a footer tap
 * starts the base class's social login, and the top image leads home. onStart closes the screen
 * once the user is logged in.
 */
package com.ixlelix.android.activity

import app.analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import com.ixlelix.model.dto.ProductDTO
import com.ixlelix.android.model.CurrencyType
import core.R
import res2.serializableCompat
import app.binding2.CoordinatorDividerBinding
import java.io.Serializable
import app.ui2.setHtmlText

class PrepaySigninActivity : BaseLoginActivity() {

    override val loginEventType: EventTracker.ScreenName = EventTracker.ScreenName.PREPAY_SIGNIN

    val product: ProductDTO? by lazy {
        intent.serializableCompat<ProductDTO>("prepay_product")
    }
    private val entryPoint by lazy {
        intent.serializableCompat<EventTracker.LinkSource>("entry_point")
    }
    private val campaignType by lazy {
        intent.serializableCompat<EventTracker.ProductType>("campaign_type")
    }

    /**
     * A missing extra yields an empty list. The unchecked cast does not check the element types.
     */
    private val supportedCurrencies: List<CurrencyType?> by lazy {
        @Suppress("UNCHECKED_CAST")
        val serializable = intent.serializableCompat<Serializable>("supported_currency_types") as List<CurrencyType?>?
        serializable ?: emptyList()
    }
    private val loyaltyProgram by lazy {
        intent.serializableCompat<OperatorLoyaltyProgramDTO>("extra_loyalty_program")
    }

    private lateinit var binding: CoordinatorDividerBinding

    /**
     * Finishing after starting the home deep link removes this screen from the back stack.
     */
    private fun goHome() {
        val intent = buildDeepLinkIntent("/home")
        intent.putExtra("home", true)
        startActivity(intent)
        finish()
    }

    private fun handleDeepLink(deepLink: Uri?) {
        // Only a deep link whose path starts with "/crash" leads home, and null data or any other
        // path leaves the screen as it is.
        if (deepLink?.path?.startsWith("/crash") == true) {
            goHome()
        }
    }

    private fun bindViews() {
        binding.run {
            tvDisclaimer.setHtmlText(
                getString(
                    R.string.prepay_disclaimer,
                    "https://parkingapp.example/legal/prepaid-credit-terms",
                    "https://parkingapp.example/terms-of-use",
                    "https://parkingapp.example/privacy-policy",
                ),
            )
            topImage.setOnClickListener { goHome() }
            footer.root.setOnClickListener {
                eventTracker.trackFavoriteTapped()
                startSocialLogin()
            }
            header.root.setOnClickListener {
                eventTracker.trackOnboardingComplete()
                // The destination carries a checkout intent with the same product, entry point,
                // campaign type, currencies and loyalty program, so checkout can open after login
                // without coming back here.
                val intent = Intent(this@PrepaySigninActivity, LoginActivity::class.java)
                    .putExtra(
                        "destinationIntent",
                        CheckoutActivity.buildIntent(
                            this@PrepaySigninActivity,
                            prepayProduct = product,
                            entryPoint = entryPoint,
                            campaignType = campaignType,
                            supportedCurrencyTypes = supportedCurrencies,
                            loyaltyProgram = loyaltyProgram,
                        ),
                    )
                    .putExtra("loginMode", LoginActivity.LoginMode.S4B_LOGIN)
                    .putExtra("prepay_product", product)

                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorDividerBinding.inflate(layoutInflater).also { setContentView(it.root) }
        bindViews()
        handleDeepLink(intent.data)
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so returning logged in from LoginActivity or social login closes
        // this screen.
        if (loginController.isLoggedIn) finish()
    }

    companion object {

        fun launch(
            context: Context,
            product: ProductDTO,
            entryPoint: EventTracker.LinkSource? = null,
            campaignType: EventTracker.ProductType? = null,
            supportedCurrencyTypes: List<CurrencyType?>,
            operatorLoyaltyProgram: OperatorLoyaltyProgramDTO?,
        ) {
            val intent = Intent(context, PrepaySigninActivity::class.java)
            intent.putExtra("prepay_product", product)
            intent.putExtra("entry_point", entryPoint)
            intent.putExtra("campaign_type", campaignType)
            // The cast requires the runtime list to be Serializable, as the ArrayList returned by
            // filterIsInstance is. The keys match the lazy reads above.
            intent.putExtra("supported_currency_types", supportedCurrencyTypes as Serializable)
            intent.putExtra("extra_loyalty_program", operatorLoyaltyProgram)
            context.startActivity(intent)
        }
    }
}
