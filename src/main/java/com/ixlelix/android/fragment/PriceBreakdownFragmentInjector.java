/*
 * Three independent setters fill a PriceBreakdownFragment's price formatter, user repository and
 * view-model factory fields. None checks its argument. Each stores it as passed and can be called
 * in any order.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.android.viewmodel.ViewModelFactory;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class PriceBreakdownFragmentInjector implements MembersInjector {

    public static void injectPreferences(final PriceBreakdownFragment fragment, CurrencyFormatter priceFormatter) {
        fragment.priceFormatter = priceFormatter;
    }

    public static void injectRepository(final PriceBreakdownFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }

    /**
     * The ViewModelFactory arrives under the name factory and is stored in viewModelFactory.
     */
    public static void injectViewModel(final PriceBreakdownFragment fragment, ViewModelFactory factory) {
        fragment.viewModelFactory = factory;
    }
}
