/*
 * Declares injection into a FormActivity, with a nested factory that builds the subcomponent from
 * an f.c_2 container and a LifecycleOwner.
 */
package com.stripe.android.paymentelement.embedded.form;

import androidx.lifecycle.LifecycleOwner;

public interface FormActivitySubcomponent {
    void inject(FormActivity formActivity);

    interface FormActivitySubcomponentFactory {
        FormActivitySubcomponent create(f.c_2 formContainer, LifecycleOwner lifecycleOwner);
    }
}
