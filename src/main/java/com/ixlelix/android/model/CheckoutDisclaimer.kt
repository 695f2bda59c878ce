/*
 * Produces the legal disclaimer text shown at checkout in one of three forms. The base form fills
 * only two constant strings. The other two forms also insert a company name and that company's own
 * documents.
 */
package com.ixlelix.android.model

import android.content.Context
import app.res2.ResourceIds2

sealed interface CheckoutDisclaimer {
    fun render(context: Context): String

    /**
     * Takes no caller data, so the text depends only on the resource and the current locale.
     */
    data object BaseDisclaimer : CheckoutDisclaimer {
        override fun render(context: Context): String =
            context.getString(
                ResourceIds2.checkoutDisclaimerBase,
                "https://parking.example/terms-of-use",
                "https://parking.example/privacy-policy",
            )
    }

    class DisclaimerWithTerms(
        private val companyName: String,
        private val termsUrl: String,
    ) : CheckoutDisclaimer {
        override fun render(context: Context): String =
            context.getString(
                ResourceIds2.checkoutDisclaimerWithTerms,
                "https://parking.example/terms-of-use",
                companyName,
                termsUrl,
            )
    }

    class DisclaimerWithTermsAndPolicy(
        private val companyName: String,
        private val termsUrl: String,
        private val privacyPolicyUrl: String,
    ) : CheckoutDisclaimer {
        /**
         * The two constant strings come first and the three caller values follow, in the order the
         * resource's placeholders expect.
         */
        override fun render(context: Context): String = context.getString(
            ResourceIds2.checkoutDisclaimerWithTermsAndPolicy,
            "https://parking.example/terms-of-use",
            "https://parking.example/privacy-policy",
            companyName,
            termsUrl,
            privacyPolicyUrl,
        )
    }
}
