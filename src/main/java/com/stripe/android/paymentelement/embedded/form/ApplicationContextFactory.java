/*
 * Supplies an Android Context for the form graph: get() takes the Application from its provider
 * and returns what FormModule.Companion.provideContext yields for it, passed through gx.i_2.e.
 */
package com.stripe.android.paymentelement.embedded.form;

import android.app.Application;
import android.content.Context;

import gx.i_2;
import gx.j_2;

public final class ApplicationContextFactory implements gx.e_2<Context> {
    private final j_2<Application> applicationProvider;

    public ApplicationContextFactory(j_2<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationContextFactory create(j_2<Application> applicationProvider) {
        return new ApplicationContextFactory(applicationProvider);
    }

    /**
     * Static, so code that already holds an Application can get the Context without building a
     * factory.
     */
    public static Context provideContext(Application application) {
        return i_2.e(FormModule.Companion.provideContext(application));
    }

    @Override
    public Context get() {
        return provideContext(applicationProvider.get());
    }
}
