/*
 * Maps the network response into the model DTO, copying all three values unchanged.
 */
@file:JvmName("IdealSearchDistanceDTOKt")

package com.ixlelix.model.dto

import com.ixlelix.android.network.responses.IdealSearchDistanceResponse

fun IdealSearchDistanceResponse.toIdealSearchDistanceDTO() =
    IdealSearchDistanceDTO(
        latitude,
        longitude,
        distance
    )
