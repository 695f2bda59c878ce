/*
 * Stores a TimeZone property as its zone ID string and falls back to the device's default zone
 * when either side is null.
 */
package com.ixlelix.android.model

import io.objectbox.converter.PropertyConverter
import java.util.TimeZone

class TimeZoneConverter : PropertyConverter<TimeZone, String> {
    override fun convertToDatabaseValue(entityProperty: TimeZone?) = entityProperty?.id ?: TimeZone.getDefault().id

    override fun convertToEntityProperty(databaseValue: String?) = databaseValue?.let {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognize.
        TimeZone.getTimeZone(it)
    } ?: TimeZone.getDefault()
}
