/*
 * Converts AddOnType to and from its stored string for ObjectBox.
 */
package com.ixlelix.android.model

import io.objectbox.converter.PropertyConverter

class AddOnTypeConverter : PropertyConverter<AddOnType, String> {
    /**
     * A null type is written as CAR_PROTECTION's string.
     */
    override fun convertToDatabaseValue(entityProperty: AddOnType?): String = entityProperty?.type ?: AddOnType.CAR_PROTECTION.type
    /**
     * An unknown or null string, such as "xyz", reads back as CAR_PROTECTION instead of failing.
     */
    override fun convertToEntityProperty(databaseValue: String?): AddOnType = AddOnType.entries.find {
        it.type == databaseValue
    } ?: AddOnType.CAR_PROTECTION
}
