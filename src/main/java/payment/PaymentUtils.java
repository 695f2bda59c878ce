/*
 * Two public entry points over Stripe model types. toBooleanFlag reads a nullable flag from
 * certain t_2 subtypes. createPaymentResult decides whether to return a p_2, based on an intent,
 * an r_2.o_2 value, optional u_2 options and a usage value.
 */
package payment;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.model.b_2;
import com.stripe.android.model.p_2;
import com.stripe.android.model.q_2;
import com.stripe.android.model.r_2;
import com.stripe.android.model.t_2;
import com.stripe.android.model.u_2;
import com.stripe.android.model.v_2;

import runtime.NoWhenBranchMatchedException;
import usage.UsageChecks;

public abstract class PaymentUtils {

    public static final Boolean toBooleanFlag(t_2 params) {
        return extractFlag(params);
    }

    private static boolean hasRequiredField(q_2 paymentIntent, String code) {
        return paymentIntent.s(code);
    }

    /**
     * Only the b_2, e_2 and d_2 subtypes of t_2 yield a flag; null and any other subtype give
     * null.
     */
    private static Boolean extractFlag(t_2 params) {
        if (params instanceof t_2.b_2) {
            return ((t_2.b_2) params).f();
        } else {
            if (params instanceof t_2.e_2) {
                return ((t_2.e_2) params).d();
            }

            if (params instanceof t_2.d_2) {
                return ((t_2.d_2) params).d();
            }
        }

        return null;
    }

    private static p_2 createPaymentResultIfNeeded(StripeIntent intent, r_2.o_2 type, u_2 options, b_2.c_2 usage) {
        // A null type skips every check and yields null.
        if (type != null) {
            boolean required;
            if (intent instanceof q_2) {
                q_2 paymentIntent = (q_2) intent;
                b_2.c_2 optionsUsage;
                // && binds tighter than ||, so the options clause needs both options and
                // v_2.a(options) to be non-null before isEnabled is asked. Any one true clause
                // marks the result as required.
                if (hasRequiredField(paymentIntent, type.a) || type.o()
                        || options != null && (optionsUsage = v_2.a(options)) != null && UsageChecks.isEnabled(optionsUsage)
                        || usage != null && UsageChecks.isEnabled(usage)) {
                    required = true;
                } else {
                    required = false;
                }
            } else {
                if (!(intent instanceof com.stripe.android.model.x)) {
                    // An intent that is neither q_2 nor x raises NoWhenBranchMatchedException
                    // instead of returning null.
                    throw new NoWhenBranchMatchedException();
                }

                required = true;
            }

            p_2 result = new p_2(p_2.c_2.a_2.e.a());
            // The p_2 is returned only when required and type.d are both true; otherwise the
            // method ends with null.
            if (required && type.d) {
                return result;
            }
        }

        return null;
    }

    public static final p_2 createPaymentResult(StripeIntent stripeIntent, r_2.o_2 stripeIntentResultParams, u_2 options, b_2.c_2 usage) {
        return createPaymentResultIfNeeded(stripeIntent, stripeIntentResultParams, options, usage);
    }

}
