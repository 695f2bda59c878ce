/*
 * Pairs two nullable Bluetooth settings, integrationType and parkingPassType, for one integration.
 */
package com.ixlelix.model.dto

data class BluetoothIntegrationDetailsDTO(
    val integrationType: BluetoothAccessTypeDTO?,
    val parkingPassType: BluetoothIntegrationTypeDTO?
)
