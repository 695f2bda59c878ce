/*
 * Contract for a payment source that exposes a flow and a fetch taking PaymentParams plus a
 * continuation argument.
 */
package app.stripe;

import kotlinx.coroutines.flow.n0_2;

import rz.e_2;

public interface PaymentDataSource {
    n0_2 flow();

    Object fetchPayments(ColorRes.PaymentParams paymentParams, e_2 continuation);

    /**
     * Supplies a PaymentDataSource on demand.
     */
    public interface PaymentDataSourceProvider {
        PaymentDataSource source();
    }
}
