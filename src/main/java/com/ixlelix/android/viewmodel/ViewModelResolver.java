/*
 * Dagger assisted factory that turns a String key into an SmsMarketingViewModel.
 */
package com.ixlelix.android.viewmodel;

@dagger.assisted.AssistedFactory
public interface ViewModelResolver {
    SmsMarketingViewModel resolve(String key);
}
