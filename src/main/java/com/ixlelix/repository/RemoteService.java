package com.ixlelix.repository;

import kotlin.coroutines.Continuation;

/**
 * Remote calls written as Kotlin suspend functions seen from Java: each takes a trailing
 * Continuation and returns Object. Submit and update share the auth, campaign and URL-prefix
 * arguments.
 */
public interface RemoteService {
  Object submitRequest(boolean isAuthRequired, boolean isGrowthCampaignEnabled, String mUrlPrefix, Continuation continuation);

  Object updateRequest(String queryString, boolean isAuthRequired, boolean isGrowthCampaignEnabled, String mUrlPrefix, Continuation continuation);

  Object fetchByToken(String transaction, Continuation continuation);
}
