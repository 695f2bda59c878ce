/*
 * Writes a CurrencyFormatter into a PrepayCreditFragment's priceFormatter field, replacing any
 * earlier formatter without checks.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.CurrencyFormatter;

import dagger.MembersInjector;

public abstract class PreferencesInjector implements MembersInjector {

    public static void injectPreferences(final PrepayCreditFragment fragment, CurrencyFormatter priceFormatter) {
        fragment.priceFormatter = priceFormatter;
    }

}
