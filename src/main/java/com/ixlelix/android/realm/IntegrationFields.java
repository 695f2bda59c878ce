/*
 * Names an integration model's stored fields as strings for name-based Realm lookups.
 */
package com.ixlelix.android.realm;

public final class IntegrationFields {
  public static final String ID = "id";
  public static final String INTEGRATION_STATUS = "integrationStatus";
  public static final String INTEGRATION_TYPE = "integrationType";
  public static final String LAST_SYNCED = "lastSynced";
}
