/*
 * Creates a LinkViewModel on each get() call from three injected providers, each asked once per
 * call. The static create and newViewModel helpers allow construction without an existing factory.
 */
package link.account;

import com.stripe.android.link.account.f_2;
import com.stripe.android.link.account.m_2;
import com.stripe.android.link.i_2;

import gx.Factory2;
import gx.Provider;

public final class LinkViewModelFactory implements Factory2 {
    private final Provider contextProvider;
    private final Provider accountProvider;
    private final Provider navigatorProvider;

    public LinkViewModelFactory(Provider contextProvider, Provider accountProvider, Provider navigatorProvider) {
        this.contextProvider = contextProvider;
        this.accountProvider = accountProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static LinkViewModelFactory create(Provider contextProvider, Provider accountProvider, Provider navigatorProvider) {
        return new LinkViewModelFactory(contextProvider, accountProvider, navigatorProvider);
    }

    public static LinkViewModel newViewModel(i_2 context, m_2 account, f_2 navigator) {
        return new LinkViewModel(context, account, navigator);
    }

    @Override
    public LinkViewModel get() {
        // Provider results are cast to i_2, m_2 and f_2 in constructor order; a provider yielding
        // another type throws ClassCastException here.
        return newViewModel((i_2) contextProvider.get(), (m_2) accountProvider.get(), (f_2) navigatorProvider.get());
    }
}
