/*
 * Exposes a flow plus a fetch of state for PaymentParams.
 */
package app.stripe;

import kotlinx.coroutines.flow.n0_2;

import rz.e_2;

public interface PaymentStateSource {
    n0_2 flow();

    Object fetchState(ColorRes.PaymentParams paymentParams, e_2 continuation);
}
