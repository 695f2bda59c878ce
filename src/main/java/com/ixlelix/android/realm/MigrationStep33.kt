/*
 * Adds an optional rateId to MonthlyApplication and hands required-ness changes for LicensePlate
 * and User fields to the owning migration's helper.
 */
package com.ixlelix.android.realm

import io.realm.RealmSchema

internal class MigrationStep33(
    private val schema: RealmSchema,
    private val owner: IxleLixMigration
) : () -> Unit {

    override fun invoke() {
        schema.get("MonthlyApplication")?.apply {
            if (!hasField("rateId")) {
                addField("rateId", Int::class.javaObjectType)
            }
            // false is passed explicitly here, while the other calls rely on the helper's default
            // for that argument.
            owner.setRequiredField(this, "rateId", false)
        }

        schema.get(LicensePlate::class.java.simpleName)?.apply {
            owner.setRequiredField(this, "plateNumber")
        }

        schema.get(User::class.java.simpleName)?.apply {
            owner.setRequiredField(this, "email")
            owner.setRequiredField(this, "ixlelixCredit")
        }
    }
}
