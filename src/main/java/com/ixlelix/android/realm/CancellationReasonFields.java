package com.ixlelix.android.realm;

/**
 * Parameterized String constants for fields within the {@link CancellationReason}.
 */
@SuppressWarnings({"HardCodedStringLiteral", "ClassNamingConvention", "PublicInnerClass", "WeakerAccess",
        "DuplicateStringLiteralInspection"})
public final class CancellationReasonFields {
    // These must match the field names mId and mTitle, not the JSON keys.
    public static final String ID = "mId";
    public static final String TITLE = "mTitle";
}
