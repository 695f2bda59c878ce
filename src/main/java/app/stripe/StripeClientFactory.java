/*
 * Builds a StripeClient from four providers: context, set, request options and networking client.
 * create only wraps the constructor, and createStripeClient builds a client straight from values
 * for callers that hold no providers. get reads every provider again on each call and casts the
 * results, so each call returns a new StripeClient.
 */
package app.stripe;

import android.content.Context;

import app.networking.StripeRequestOptions;

import com.stripe.android.core.networking.c_2;

import java.util.Set;

import gx.e_2;
import gx.j_2;

public final class StripeClientFactory implements e_2 {
    private final j_2 clientProvider;
    private final j_2 contextProvider;
    private final j_2 networkingProvider;
    private final j_2 setProvider;

    /**
     * Arguments go to fields by name, so the parameter order here, not the field declaration
     * order, is the one create and callers must keep.
     */
    public StripeClientFactory(j_2 contextProvider, j_2 setProvider, j_2 networkingProvider, j_2 clientProvider) {
        this.contextProvider = contextProvider;
        this.setProvider = setProvider;
        this.networkingProvider = networkingProvider;
        this.clientProvider = clientProvider;
    }

    public static StripeClientFactory create(j_2 contextProvider, j_2 setProvider, j_2 networkingProvider, j_2 clientProvider) {
        return new StripeClientFactory(contextProvider, setProvider, networkingProvider, clientProvider);
    }

    public static StripeClient createStripeClient(Context context, Set set, StripeRequestOptions stripeRequestOptions, c_2 client) {
        return new StripeClient(context, set, stripeRequestOptions, client);
    }

    @Override
    public StripeClient get() {
        // A provider that returns the wrong type fails here with a ClassCastException rather than
        // at construction.
        return createStripeClient((Context) this.contextProvider.get(), (Set) this.setProvider.get(), (StripeRequestOptions) this.networkingProvider.get(), (c_2) this.clientProvider.get());
    }
}
