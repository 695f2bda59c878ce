/*
 * Describes one airport transportation option: its type, contact phone, images and hours of
 * operation.
 */
package com.ixlelix.model.search.airport

import com.ixlelix.android.datamodel.TransportationType
import com.ixlelix.model.search.common.HoursOfOperation
import com.ixlelix.model.search.common.Image

/**
 * Only the shuttle schedule is nullable; the phone, image list and hours must be supplied at
 * construction.
 */
data class AirportTransportation(val type: TransportationType,
                                 val contactPhoneNumber: String,
                                 val schedule: AirportShuttleSchedule?,
                                 val images: List<Image>,
                                 val hoursOfOperation: HoursOfOperation)
