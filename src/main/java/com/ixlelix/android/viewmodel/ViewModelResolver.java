package com.ixlelix.android.viewmodel;

/**
 * Looks up a view model by a string key.
 */
public interface ViewModelResolver {
    SmsMarketingViewModel resolve(String key);
}
