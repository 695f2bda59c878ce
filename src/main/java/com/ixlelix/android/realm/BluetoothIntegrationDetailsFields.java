package com.ixlelix.android.realm;

/**
 * Parameterized String constants for fields within the {@link BluetoothIntegrationDetails}.
 */
@SuppressWarnings({"HardCodedStringLiteral", "ClassNamingConvention", "PublicInnerClass", "WeakerAccess",
        "DuplicateStringLiteralInspection"})
public final class BluetoothIntegrationDetailsFields {
    // These are the field names for integration type and pass type, which take values from
    // BluetoothAccessIntegration and BluetoothAccessType.
    public static final String INTEGRATION_TYPE = "integrationType";
    public static final String PARKING_PASS_TYPE = "parkingPassType";
}
