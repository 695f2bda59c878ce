/*
 * Produces a LinkAccountManager from a SavedStateHandle. get() reads the handle provider on each
 * call and passes the handle to FormModule.Companion.provideLinkAccount through the static
 * provideLinkAccount.
 */
package com.stripe.android.paymentelement.embedded.form;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.account.LinkAccountManager;

import gx.i_2;
import gx.j_2;

public final class LinkAccountFactory implements gx.e_2<LinkAccountManager> {
    private final j_2<SavedStateHandle> handleProvider;

    public LinkAccountFactory(j_2<SavedStateHandle> handleProvider) {
        this.handleProvider = handleProvider;
    }

    public static LinkAccountFactory create(j_2<SavedStateHandle> handleProvider) {
        return new LinkAccountFactory(handleProvider);
    }

    /**
     * The result passes through gx.i_2.e before it is returned, and no instance is kept between
     * calls.
     */
    public static LinkAccountManager provideLinkAccount(SavedStateHandle handle) {
        return i_2.e(FormModule.Companion.provideLinkAccount(handle));
    }

    @Override
    public LinkAccountManager get() {
        return provideLinkAccount(handleProvider.get());
    }
}
