package com.ixlelix.android.viewmodel;

/**
 * Hands every lookup to the given factory.
 */
public final class ViewModelResolverImpl implements ViewModelResolver {
    private final ViewModelFactory delegate;

    ViewModelResolverImpl(ViewModelFactory delegate) {
        this.delegate = delegate;
    }

    public static gx.j_2 create(ViewModelFactory delegate) {
        // Wraps the resolver so that callers get it through the provider type.
        return gx.f_2.a(new ViewModelResolverImpl(delegate));
    }

    @Override
    public SmsMarketingViewModel resolve(String arg) {
        // The key is passed through unchanged; what it does with unknown or null keys is up to the
        // factory.
        return delegate.createViewModel(arg);
    }
}
