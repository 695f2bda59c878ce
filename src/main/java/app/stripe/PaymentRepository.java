/*
 * Plain, continuation-free lookups of a payment list and a PaymentSummary for given PaymentParams.
 */
package app.stripe;

import app.payment.PaymentSummary;

import java.util.List;

public interface PaymentRepository {
    List list(ColorRes.PaymentParams paymentParams);

    PaymentSummary summary(ColorRes.PaymentParams paymentParams);
}
