/*
 * Gives string names for CommuterInfo fields: two top-level fields and, under WORK_ADDRESS, the
 * link field workAddress plus dotted paths into the linked address object. As in the other Fields
 * classes, $ names the link itself and each dotted constant reaches one field inside it.
 */
package com.ixlelix.android.realm;

/**
 * Parameterized String constants for fields within the {@link CommuterInfo}.
 */
@SuppressWarnings({"HardCodedStringLiteral", "ClassNamingConvention", "PublicInnerClass", "WeakerAccess",
        "DuplicateStringLiteralInspection"})
public final class CommuterInfoFields {
    public static final String ADMINISTRATOR_ID = "administratorId";
    public static final String CARD_ADMINISTRATOR = "cardAdministrator";

    public static final class WORK_ADDRESS {
        public static final String $ = "workAddress";
        public static final String CITY = "workAddress.city";
        public static final String LATITUDE = "workAddress.latitude";
        public static final String LONGITUDE = "workAddress.longitude";
        public static final String STATE = "workAddress.state";
        public static final String STREET_ADDRESS = "workAddress.streetAddress";
        public static final String ZIPCODE = "workAddress.zipcode";
    }
}
