/*
 * Builds a VerifyEmailViewModel from a UserRepository through the static create. The abstract
 * class itself is never instantiated.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;

public abstract class VerifyEmailViewModelFactory implements Factory<VerifyEmailViewModel> {
	public static VerifyEmailViewModel create(final UserRepository repository) {
		return new VerifyEmailViewModel(repository);
	}
}
