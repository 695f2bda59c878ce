/*
 * Creates a LinkDetailViewModel on each get() call, taking its g_2 argument from the injected
 * Provider. The static helpers let callers build the factory or the view model without an
 * instance.
 */
package link.account;

import com.stripe.android.link.account.g_2;

import gx.Factory2;
import gx.Provider;

public final class LinkDetailFactory implements Factory2 {
    private final Provider accountProvider;

    public LinkDetailFactory(Provider accountProvider) {
        this.accountProvider = accountProvider;
    }

    public static LinkDetailFactory create(Provider accountProvider) {
        return new LinkDetailFactory(accountProvider);
    }

    public static LinkDetailViewModel newDetailViewModel(g_2 linkAccountHolder) {
        return new LinkDetailViewModel(linkAccountHolder);
    }

    @Override
    public LinkDetailViewModel get() {
        return newDetailViewModel((g_2) accountProvider.get());
    }
}
