/*
 * Writes a CurrencySelectionViewModel instance straight into a CurrencySheetFragment's viewModel
 * field, replacing any earlier one.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.CurrencySelectionViewModel;

import dagger.MembersInjector;

public abstract class CurrencySheetFragmentInjector implements MembersInjector {
    public static void injectViewModel(final CurrencySheetFragment fragment, CurrencySelectionViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
