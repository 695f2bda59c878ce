/*
 * Stores a ParkingRepository in a SpotDetailsFragment2's spotRepository field and keeps the
 * argument exactly as passed.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.ParkingRepository;

import dagger.MembersInjector;

public abstract class LocalRepositoryInjector implements MembersInjector {

    public static void injectLocalRepository(final SpotDetailsFragment2 fragment, final ParkingRepository shootingRepository) {
        fragment.spotRepository = shootingRepository;
    }

}
