/*
 * Lists the two Bluetooth access integrations, each tied to a fixed string that getIntegrationType
 * returns, such as flash for FLASH_ACCESS.
 */
package com.ixlelix.android.realm;

@SuppressWarnings({"HardCodedStringLiteral", "WeakerAccess", "Enums"})
public enum BluetoothAccessIntegration {
    FLASH_ACCESS("flash"),
    BLUE_ACCESS("blue_access");

    private final String integrationType;

    BluetoothAccessIntegration(String integrationType) {
        this.integrationType = integrationType;
    }

    public final String getIntegrationType() {
        return integrationType;
    }
}
