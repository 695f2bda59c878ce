package com.ixlelix.android.realm

import io.realm.RealmSchema

/**
 * Removes the MonthlyApplication class from the schema.
 */
internal class MigrationStep50(
    private val schema: RealmSchema
) : () -> Unit {

    /**
     * Drops the class and every stored MonthlyApplication row.
     */
    override fun invoke() {
        schema.remove("MonthlyApplication")
    }
}
