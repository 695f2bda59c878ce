/*
 * Contract for attaching a form to an f.c_2 container, given a LifecycleOwner and the payment
 * method metadata.
 */
package com.stripe.android.paymentelement.embedded.form;

import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

public interface FormBinder {
    void bind(f.c_2 formContainer, LifecycleOwner lifecycleOwner,
              PaymentMethodMetadata metadata);
}
