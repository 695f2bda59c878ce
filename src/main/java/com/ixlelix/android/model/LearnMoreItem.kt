/*
 * Models the rows of a learn-more list as an optional title plus a description. Each part is a
 * Text variant that builds its display text from a Context when render is called, so no resolved
 * strings are stored. Title variants return a plain resource string. Description variants format a
 * resource with arguments into a SpannableString, then hand one substring to setClickableSpan,
 * whose callback passes the Context on to the listener given at construction. Variants declared as
 * plain classes keep their listener lambdas and compare by reference.
 */
package com.ixlelix.android.model

import android.content.Context
import android.text.SpannableString
import resources.R
import app.reservation.notify.setClickableSpan

data class LearnMoreItem(
    val title: Text?,
    val description: Text
) {

    /**
     * Sealed, so a `when` over Text must cover every variant listed here. render returns
     * CharSequence so that each variant can narrow it to String or SpannableString.
     */
    sealed class Text {
        abstract fun render(context: Context): CharSequence

        object AvailabilityTitle : Text() {
            override fun render(context: Context): String {
                return context.getString(R.string.availability_title)
            }
        }

        /**
         * As a data object it gets a readable toString; equality is still the single instance, the
         * same as the plain objects around it.
         */
        data object PCPAvailability : Text() {
            override fun render(context: Context): String {
                return context.getString(R.string.pcp_availability)
            }
        }

        object ClaimsTitle : Text() {
            override fun render(context: Context): String {
                return context.getString(R.string.claims_title)
            }
        }

        /**
         * A plain class and not a data class, so two PCPClaims built with the same listener are
         * still unequal.
         */
        class PCPClaims(private val clickListener: (Context) -> Unit) : Text() {
            override fun render(context: Context): SpannableString {
                // The pcp_claims template takes the where_we_park and pcp_claims_detail strings as
                // its two format arguments; the resolved visit_our_site_to_learn_more string is
                // the text passed for the span.
                return SpannableString(
                        context.getString(
                            R.string.pcp_claims,
                            context.getString(R.string.where_we_park),
                            context.getString(R.string.pcp_claims_detail)
                        )
                    ).setClickableSpan(
                    context,
                    context.getString(R.string.visit_our_site_to_learn_more)
                ) {
                    clickListener(context)
                }
            }
        }

        object CoverageTitle : Text() {
            override fun render(context: Context): String {
                return context.getString(R.string.coverage_title)
            }
        }

        /**
         * The price, coverage limit and terms arrive already formatted as strings, and they are
         * inserted as they are with no locale formatting here.
         */
        class PCPCoverage(
            private val price: String,
            private val coverageLimit: String,
            private val termsAndConditions: String,
            private val clickListener: (Context) -> Unit
        ) : Text() {
            override fun render(context: Context): SpannableString {
                return SpannableString(
                        context.getString(
                            R.string.pcp_coverage,
                            price,
                            coverageLimit,
                            context.getString(R.string.where_we_park),
                            termsAndConditions
                        )
                    ).setClickableSpan(
                    context,
                    termsAndConditions
                ) {
                    clickListener(context)
                }
            }
        }

        object FaqTitle : Text() {
            override fun render(context: Context): String {
                return context.getString(R.string.faq_title)
            }
        }

        class PCPFaq(private val clickListener: (Context) -> Unit) : Text() {
            override fun render(context: Context): SpannableString {
                return SpannableString(
                        context.getString(R.string.pcp_faq)
                    ).setClickableSpan(
                    context,
                    context.getString(R.string.faqs)
                ) {
                    clickListener(context)
                }
            }
        }

        object OverviewTitle : Text() {
            override fun render(context: Context): String {
                return context.getString(R.string.overview_title)
            }
        }

        /**
         * The template gets where_we_park as its only argument, while the resolved learn_more
         * string is what is passed for the span.
         */
        class PCPOverview(private val clickListener: (Context) -> Unit) : Text() {
            override fun render(context: Context): SpannableString {
                return SpannableString(
                        context.getString(
                            R.string.pcp_overview,
                            context.getString(R.string.where_we_park)
                        )
                    ).setClickableSpan(
                    context,
                    context.getString(R.string.learn_more)
                ) {
                    clickListener(context)
                }
            }
        }

        /**
         * Follows the same pattern as PCPCoverage: the terms string is both inserted into
         * learn_more_footer and used as the clickable text.
         */
        class Footer(
            private val termsAndConditions: String,
            private val clickListener: (Context) -> Unit
        ) : Text() {
            override fun render(context: Context): SpannableString {
                return SpannableString(
                        context.getString(
                            R.string.learn_more_footer,
                            context.getString(R.string.where_we_park),
                            termsAndConditions
                        )
                    ).setClickableSpan(
                    context,
                    termsAndConditions
                ) {
                    clickListener(context)
                }
            }
        }

    }

}
