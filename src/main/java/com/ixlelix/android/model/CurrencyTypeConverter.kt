/*
 * Converts CurrencyType to and from its string type code for ObjectBox storage, falling back to
 * USD for a null property or an unmatched stored string.
 */
package com.ixlelix.android.model

import io.objectbox.converter.PropertyConverter

class CurrencyTypeConverter : PropertyConverter<CurrencyType, String> {

    override fun convertToDatabaseValue(entityProperty: CurrencyType?): String =
            entityProperty?.type ?: CurrencyType.USD.type

    override fun convertToEntityProperty(databaseValue: String?): CurrencyType =
            CurrencyType.values().find { it.type == databaseValue } ?: CurrencyType.USD
}
