/*
 * String keys for four stored fields of an integration record: id, type, status and last sync
 * time.
 */
package com.ixlelix.android.datamodel;

public final class IntegrationFields {
    public static final String ID = "id";
    public static final String INTEGRATION_TYPE = "integrationType";
    public static final String INTEGRATION_STATUS = "integrationStatus";
    public static final String LAST_SYNCED = "lastSynced";
}
