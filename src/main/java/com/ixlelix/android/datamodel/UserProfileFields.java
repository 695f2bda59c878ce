/*
 * Names the fields of a user profile record as strings. The top-level constants are plain field
 * names, and each nested class prefixes its children with its association name and a dot, as in
 * "integrations.lastSynced". The top-level names equal the suffixes used under
 * UserFields.PROFILES.
 */
package com.ixlelix.android.datamodel;

public final class UserProfileFields {
    public static final String ID = "id";
    public static final String PROFILE_TYPE = "profileType";
    public static final String EMAIL = "email";
    public static final String DEFAULT_CARD_ID = "defaultCardId";

    /* Association fields */
    public static final class INTEGRATIONS {
        public static final String $ = "integrations";
        public static final String ID = $ + ".id";
        public static final String INTEGRATION_TYPE = $ + ".integrationType";
        public static final String INTEGRATION_STATUS = $ + ".integrationStatus";
        public static final String LAST_SYNCED = $ + ".lastSynced";
    }

    public static final class EXPENSE_FREQUENCY {
        public static final String $ = "expenseFrequency";
        public static final String WEEKLY_ENABLED = $ + ".weeklyEnabled";
        public static final String MONTHLY_ENABLED = $ + ".monthlyEnabled";
        /**
         * LAST_SYNCED appears under both INTEGRATIONS and EXPENSE_FREQUENCY; only the prefix keeps
         * the two paths apart.
         */
        public static final String LAST_SYNCED = $ + ".lastSynced";
    }

    public static final class RESELLER_AGREEMENT {
        public static final String $ = "resellerAgreement";
        public static final String PROMO_CODE = $ + ".promoCode";
        public static final String DISCOUNT_LINE_ITEM = $ + ".discountLineItem";
        public static final String DISCOUNT_MESSAGE = $ + ".discountMessage";
    }

}
