/*
 * Holds string names for two fields, eligible and id, for code that refers to those fields by
 * name.
 */
package com.ixlelix.android.realm;

@SuppressWarnings({"HardCodedStringLiteral", "ClassNamingConvention", "PublicInnerClass", "WeakerAccess",
        "DuplicateStringLiteralInspection"})
public final class CommuterFavoriteFacilityFields {
    public static final String ELIGIBLE = "eligible";
    public static final String ID = "id";
}
