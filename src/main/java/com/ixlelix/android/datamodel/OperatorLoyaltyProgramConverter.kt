/*
 * Lets ObjectBox store an OperatorLoyaltyProgram property as a JSON string, building a new Gson
 * instance to serialise or parse on each call.
 */
package com.ixlelix.android.datamodel

import com.google.gson.Gson

import io.objectbox.converter.PropertyConverter

class OperatorLoyaltyProgramConverter : PropertyConverter<OperatorLoyaltyProgram?, String?> {

    override fun convertToDatabaseValue(entityProperty: OperatorLoyaltyProgram?): String? {
        return Gson().toJson(entityProperty)
    }

    override fun convertToEntityProperty(databaseValue: String?): OperatorLoyaltyProgram? {
        return Gson().fromJson(databaseValue, OperatorLoyaltyProgram::class.java)
    }
}
