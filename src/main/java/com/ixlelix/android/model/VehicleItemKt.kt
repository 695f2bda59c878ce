/*
 * Maps a stored VehicleEntity to a VehicleItem for display. The caller passes in the edit and
 * selection flags. The label id and display string come from the entity's own fields.
 */
@file:JvmName("VehicleItemKt")

package com.ixlelix.android.model

import app.res2.ResourceIds2

fun VehicleEntity.toVehicleItem(isEditable: Boolean, isSelected: Boolean) =
    VehicleItem(
        vehicleId = this.vehicleId,
        isEditable = isEditable,
        isSelected = isSelected,
        vehicleDisplayString = if (isDefault) ResourceIds2.defaultVehicleLabel else ResourceIds2.vehicleLabel,
        displayString = toVehicleDisplayString()
    )

fun VehicleEntity.toVehicleDisplayString() =
    VehicleItem.DisplayString(
        vehicleInfo = when {
          // Unlisted is checked first, so an unlisted vehicle that also has a description still
          // shows the not-listed text.
          isUnlisted -> VehicleItem.DisplayString.VehicleInfoText.NotListed
          !description.isBlank() ->
            VehicleItem.DisplayString.VehicleInfoText.Description(description)
          else -> VehicleItem.DisplayString.VehicleInfoText.NoVehicle
        },
        licensePlate = when {
          licensePlateNumber.isNotBlank() ->
            VehicleItem.DisplayString.LicensePlateText.LicensePlate(licensePlateNumber)
          else -> VehicleItem.DisplayString.LicensePlateText.NoLicensePlate
        }
    )
