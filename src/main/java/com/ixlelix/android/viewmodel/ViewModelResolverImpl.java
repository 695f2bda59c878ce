/*
 * Implements ViewModelResolver by forwarding each resolve call to
 * ViewModelFactory.createViewModel. create wraps one resolver in an InstanceFactory, so that
 * provider returns the same resolver every time.
 */
package com.ixlelix.android.viewmodel;

public final class ViewModelResolverImpl implements ViewModelResolver {
    private final ViewModelFactory delegate;

    ViewModelResolverImpl(ViewModelFactory delegate) {
        this.delegate = delegate;
    }

    public static dagger.internal.Provider create(ViewModelFactory delegate) {
        return dagger.internal.InstanceFactory.create(new ViewModelResolverImpl(delegate));
    }

    @Override
    public SmsMarketingViewModel resolve(String arg) {
        return delegate.createViewModel(arg);
    }
}
