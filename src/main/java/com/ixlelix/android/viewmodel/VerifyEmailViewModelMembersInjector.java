/*
 * Assigns three fields of an already built VerifyEmailViewModel: appRepository from a
 * SessionManager, ixleLixAnalytics from an EventTracker and userPreferences from AppPreferences.
 * Each method sets one field on its own, so callers may apply them in any order.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.EventTracker;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.SessionManager;

import dagger.MembersInjector;

public abstract class VerifyEmailViewModelMembersInjector implements
		MembersInjector<VerifyEmailViewModel> {
	public static void injectRepository(VerifyEmailViewModel instance,
			SessionManager repository) {
		instance.appRepository = repository;
	}

	public static void injectEventSource(VerifyEmailViewModel instance,
			EventTracker eventSource) {
		instance.ixleLixAnalytics = eventSource;
	}

	public static void injectUtility(VerifyEmailViewModel instance,
			AppPreferences utility) {
		instance.userPreferences = utility;
	}
}
