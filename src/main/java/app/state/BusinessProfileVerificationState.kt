/*
 * Describes the verification screen as a title, message, icon resource id, button label and
 * enabled flag, where every text piece is a RenderableText that defers string lookup until render
 * receives a Context. Each variant resolves a ResourceIds2 string through getString, formatting in
 * an email or countdown when it holds one. The two email messages wrap the result in a
 * SpannableStringBuilder so the address is shown bold. Because the state holds keys and arguments
 * rather than resolved strings, comparing two states compares those keys and arguments, not
 * localized text.
 */
package app.state

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.res2.ResourceIds2
import ui.UiState

/**
 * State model for the verification screen.
 * Provides verification UI state
 */
data class BusinessProfileVerificationState(
    val title: RenderableText,
    val message: RenderableText,
    val iconResId: Int,
    val buttonText: RenderableText,
    val isButtonEnabled: Boolean = true
) : UiState {

    /**
     * Maps an generic key to rich text that can be rendered
     * in the UI.
     */
    sealed interface RenderableText {
        /**
         * Returning CharSequence lets a variant give either a plain String or styled spannable
         * text; the object overrides narrow the type to String where no styling is applied.
         */
        fun render(context: Context): CharSequence

        /** Title of the verify-email step */
        data object VerifyEmailTitle : RenderableText {
            override fun render(context: Context): String {
                return context.getString(ResourceIds2.verifyEmailTitle)
            }
        }

        /** Message with the email address in bold */
        data class VerifyEmailMessage(val email: String, val isNewProfile: Boolean) : RenderableText {
            override fun render(context: Context): CharSequence {
                // isNewProfile only chooses between two format resources; both receive the email
                // as their single format argument.
                val message = if (isNewProfile) context.getString(ResourceIds2.verifyEmailMessageNewProfile, email)
                else context.getString(ResourceIds2.verifyEmailMessage, email)
                val start = message.indexOf(email)
                val end = start + email.length
                return SpannableStringBuilder(message).apply {
                    // If the localized text does not contain the email verbatim, indexOf gives -1
                    // and the message is returned unstyled instead of spanning from a negative
                    // index.
                    if (start != -1) {
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the
                        // address from becoming bold.
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }

        /** Title shown once the email was sent */
        data object EmailSentTitle : RenderableText {
            override fun render(context: Context): String =
                context.getString(ResourceIds2.emailSentTitle)
        }

        /** Message with the email address in bold */
        data class EmailSentMessage(val email: String) : RenderableText {
            override fun render(context: Context): CharSequence {
                val message = context.getString(ResourceIds2.emailSentMessage, email)
                // Uses the same first-occurrence lookup as the verify-email message, so the same
                // -1 guard below applies.
                val start = message.indexOf(email)
                val end = start + email.length

                return SpannableStringBuilder(message).apply {
                    if (start != -1) {
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }

        /** Label for sending the verification */
        data object SendVerification : RenderableText {
            override fun render(context: Context): CharSequence {
                return context.getString(ResourceIds2.sendVerification)
            }
        }

        /** Title shown when verification failed */
        data object VerificationFailedTitle : RenderableText {
            override fun render(context: Context): String =
                context.getString(ResourceIds2.verificationFailedTitle)
        }

        /** Message shown when verification failed */
        data object VerificationFailedMessage : RenderableText {
            override fun render(context: Context): String =
                context.getString(ResourceIds2.verificationFailedMessage)
        }

        /**
         * Label for resending the verification, with [secondsLeft]
         * when a countdown is running.
         */
        data class ResendVerification(val secondsLeft: Int? = null) : RenderableText {
            override fun render(context: Context): CharSequence {
                // A non-null value such as 30 is passed as the only format argument of the
                // countdown resource; null means no countdown is running.
                if (secondsLeft != null) {
                    return context.getString(
                        ResourceIds2.resendVerificationCountdown,
                        secondsLeft
                    )
                }

                // Reached only when secondsLeft is null, giving the plain label without a number.
                return context.getString(ResourceIds2.resendVerification)
            }
        }
    }
}
