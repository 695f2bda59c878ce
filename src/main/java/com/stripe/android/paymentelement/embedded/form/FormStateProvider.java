/*
 * Read-only access to the current FormState: one getter and no setter.
 */
package com.stripe.android.paymentelement.embedded.form;

public interface FormStateProvider {
    FormState getFormState();
}
