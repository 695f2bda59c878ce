/*
 * Adds a pennies price to PriceBreakdown, a region to LicensePlate, and a rental id and license
 * state to MonthlyApplication. Any of these classes missing from the schema is skipped, because
 * get yields null.
 */
package com.ixlelix.android.realm

import io.realm.FieldAttribute
import io.realm.RealmSchema

internal class MigrationStep18(
    private val schema: RealmSchema,
    private val owner: IxleLixMigration
) : () -> Unit {

    override fun invoke() {
        schema.get("PriceBreakdown")?.apply {
            if (!hasField("regularPriceInPennies")) {
                // The boxed Int and Long types make these columns nullable, and so is region; only
                // licenseState is marked REQUIRED.
                addField("regularPriceInPennies", Int::class.javaObjectType)
            }
        }
        schema.get(LicensePlate::class.java.simpleName)?.apply {
            if (!hasField("region")) {
                addField("region", String::class.java)
            }
        }

        schema.get("MonthlyApplication")?.apply {
            if (!hasField("rentalId")) {
                addField("rentalId", Long::class.javaObjectType)
            }
            if (!hasField("licenseState")) {
                addField("licenseState", String::class.java, FieldAttribute.REQUIRED)
            }
        }
    }
}
