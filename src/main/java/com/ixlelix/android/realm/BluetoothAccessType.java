/*
 * Lists the two Bluetooth parking pass types, each tied to a fixed string that getParkingPassType
 * returns, such as ble_one_tap for ONE_TAP.
 */
package com.ixlelix.android.realm;

@SuppressWarnings({"HardCodedStringLiteral", "WeakerAccess", "Enums"})
public enum BluetoothAccessType {
    ONE_TAP("ble_one_tap"),
    ZERO_TOUCH("ble_zero_touch");

    private final String parkingPassType;

    BluetoothAccessType(String parkingPassType) {
        this.parkingPassType = parkingPassType;
    }

    public final String getParkingPassType() {
        return parkingPassType;
    }
}
