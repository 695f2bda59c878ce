/*
 * One static setter assigns a SessionRepository to a CancelReasonBottomSheet's
 * configurationRepository field, replacing any earlier value on each call.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.repository.SessionRepository;

import dagger.MembersInjector;

public abstract class SessionMembersInjector implements MembersInjector<CancelReasonBottomSheet> {
  public static void setSessionRepository(CancelReasonBottomSheet instance,
      SessionRepository configurationRepository) {
    instance.configurationRepository = configurationRepository;
  }
}
