/*
 * Declares the backend operations the payments code calls on payment methods, intents and
 * sessions. Every method takes a Continuation as its last argument and returns an untyped Object,
 * so result types are not checked at compile time and callers must cast them. Many parameters are
 * plain Strings, and some collections are raw types.
 */
package payments;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.model.s_2;

import java.util.List;
import java.util.Set;

import runtime.Continuation;

import paymentmodel.Address;
import paymentmodel.BillingDetails;
import paymentmodel.ConfirmParams;
import paymentmodel.IntentRefreshOptions;
import paymentmodel.PaymentIntentParams;
import paymentmodel.StringResource;

public interface PaymentApiService {
    Object fetchPaymentMethod(
            StringResource body,
            String param2,
            Continuation continuation
    );

    /**
     * Seven String arguments in a row are told apart only by position, so reordering them at a
     * call site still compiles but puts values in the wrong slots.
     */
    Object createPaymentMethod(
            String param0,
            String param1,
            String param2,
            String param3,
            String param4,
            String param5,
            String param6,
            ConfirmParams param8,
            Continuation continuation
    );

    /**
     * The List is raw, so its element type is unchecked.
     */
    Object setProductUsage(
            String body,
            String param1,
            List param2,
            Continuation continuation
    );

    /**
     * The Boolean is boxed and may be null, unlike the primitive boolean that setRedisplay takes.
     */
    Object setDefault(
            String param0,
            String param1,
            Boolean param2,
            Continuation continuation
    );

    Object setRedisplay(
            String param0,
            boolean param2,
            Continuation continuation
    );

    /**
     * Takes both the client secret string and a StripeIntent, plus the s_2 payload, a payment
     * method id and ConfirmParams.
     */
    Object confirmPaymentIntent(
            s_2 payload,
            String clientSecret,
            StripeIntent stripeIntent,
            String paymentMethodId,
            ConfirmParams confirmParams,
            Continuation continuation
    );

    /**
     * The Set is raw, so the element type of locations is unchecked.
     */
    Object fetchElementsSession(
            Set locations,
            String locale,
            Continuation continuation
    );

    Object confirmSetupIntent(
            String secret,
            String paymentMethodId,
            String returnUrl,
            ConfirmParams confirmParams,
            Continuation continuation
    );

    /**
     * retrieveStripeIntent and retrieveSetupIntent have identical parameter lists, so only the
     * method name selects which one a call reaches.
     */
    Object retrieveStripeIntent(
            String secret,
            String apiKey,
            Continuation continuation
    );

    Object retrieveSetupIntent(
            String secret,
            String apiKey,
            Continuation continuation
    );

    /**
     * Four Strings followed by a raw List are told apart only by position and name.
     */
    Object createPaymentMethodWithCards(
            String paymentMethodPost,
            String cardsPost,
            String paramA,
            String extraParam,
            List paramB,
            Continuation continuation
    );

    Object refreshIntent(
            String param0,
            StripeIntent param1,
            IntentRefreshOptions param2,
            Continuation continuation
    );

    Object fetchCustomerSession(
            String param0,
            Continuation continuation
    );

    Object createSourceForIntent(
            s_2 param0,
            String param1,
            String param2,
            ConfirmParams param3,
            Continuation continuation
    );

    /**
     * Five positional Strings come before BillingDetails, and swapping any two of them still
     * compiles.
     */
    Object createWalletPaymentMethod(
            String param0,
            String param1,
            String param2,
            String param3,
            String param4,
            BillingDetails param5,
            Continuation continuation
    );

    Object deletePaymentMethod(
            String param0,
            String param1,
            Continuation continuation
    );

    /**
     * Long is boxed here and may be null, and the Strings on either side of it are told apart only
     * by position.
     */
    Object createPaymentMethodWithAddress(
            String param0,
            String param1,
            String param2,
            String param3,
            String param4,
            BillingDetails param5,
            Long param6,
            String param7,
            Address param8,
            String param9,
            String param10,
            Continuation continuation
    );

    /**
     * Positional Strings surround PaymentIntentParams, and the List is raw.
     */
    Object createPaymentIntent(
            String param0,
            PaymentIntentParams param1,
            String param2,
            String param3,
            String param4,
            String param5,
            String param6,
            List param8,
            String param9,
            Continuation continuation
    );

    /**
     * Uses a primitive boolean, so a null value cannot be passed.
     */
    Object updateCustomerSettings(
            String param0,
            boolean param1,
            Continuation continuation
    );

}
