/*
 * Hands a CreditHistoryFragment a ready CreditHistoryViewModel instance, not a factory, by writing
 * its viewModel field.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.CreditHistoryViewModel;

import dagger.MembersInjector;

public abstract class CreditHistoryFragmentInjector implements MembersInjector {
    public static void injectViewModel(final CreditHistoryFragment fragment, CreditHistoryViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
