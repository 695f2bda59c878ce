/*
 * Names a user profile's own fields and, in three nested classes, dot-joined paths into its linked
 * expense frequency, integrations and reseller agreement. UserFields.PROFILES prefixes the
 * top-level names and each nested $ with "profiles.", so renaming one here changes those paths
 * too.
 */
package com.ixlelix.android.realm;

public final class UserProfileFields {
    public static final String DEFAULT_CARD_ID = "defaultCardId";
    public static final String PROFILE_TYPE = "profileType";
    public static final String ID = "id";
    public static final String EMAIL = "email";

    public static final class EXPENSE_FREQUENCY {
        public static final String $ = "expenseFrequency";
        /**
         * These paths are literals that begin with the text of $, so a change to $ must be copied
         * into each by hand.
         */
        public static final String WEEKLY_ENABLED = "expenseFrequency.weeklyEnabled";
        public static final String LAST_SYNCED = "expenseFrequency.lastSynced";
        public static final String MONTHLY_ENABLED = "expenseFrequency.monthlyEnabled";
    }

    public static final class INTEGRATIONS {
        public static final String $ = "integrations";
        public static final String LAST_SYNCED = "integrations.lastSynced";
        public static final String INTEGRATION_TYPE = "integrations.integrationType";
        public static final String INTEGRATION_STATUS = "integrations.integrationStatus";
        public static final String ID = "integrations.id";
    }

    public static final class RESELLER_AGREEMENT {
        public static final String $ = "resellerAgreement";
        public static final String PROMO_CODE = "resellerAgreement.promoCode";
        public static final String DISCOUNT_LINE_ITEM = "resellerAgreement.discountLineItem";
        public static final String DISCOUNT_MESSAGE = "resellerAgreement.discountMessage";
    }
}
