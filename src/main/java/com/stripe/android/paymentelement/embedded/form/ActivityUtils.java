/*
 * Declares what the embedded form component exposes (a view model, a state holder and a
 * subcomponent factory) and a nested factory that builds that component from params, key, flag,
 * configuration, package name and Android inputs.
 */
package com.stripe.android.paymentelement.embedded.form;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.lpmfoundations.paymentmethod.j_2;

public interface ActivityUtils {
  f0_2 viewModel();

  nu.v_2 stateHolder();

  x.a_2 subcomponentFactory();

  interface FormComponentFactory {
    ActivityUtils create(j_2 params,
        String publishableKey, boolean isCompleteFlow,
        Integer statusBarColor,
        yt.g_2 paymentConfiguration,
        String packageName, Application context,
        SavedStateHandle savedStateHandle);
  }
}
