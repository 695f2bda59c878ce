/*
 * Assigns a PlaceSdkClientManager to a PlaceSearchFragment's placeSdkClientManager field and keeps
 * the argument as passed, null included.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.util.PlaceSdkClientManager;

import dagger.MembersInjector;

public abstract class StringResolverInjector implements MembersInjector {

    public static void injectStringResolver(final PlaceSearchFragment fragment, PlaceSdkClientManager placeSdkClientManager) {
        fragment.placeSdkClientManager = placeSdkClientManager;
    }
}
