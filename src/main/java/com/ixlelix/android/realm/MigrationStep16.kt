/*
 * Adds the MonthlyApplication class to the Realm schema with vehicle, phone and contract fields,
 * then drops two geofence fields from Reservation through helpers on the owning IxleLixMigration.
 * The work runs when the step is invoked as a function.
 */
package com.ixlelix.android.realm

import io.realm.FieldAttribute
import io.realm.RealmSchema

internal class MigrationStep16(
    private val schema: RealmSchema,
    private val owner: IxleLixMigration
) : () -> Unit {

    override fun invoke() {
        schema.create("MonthlyApplication")?.apply {
            // Each hasField check skips a field that is already present, so addField is never
            // asked to create a duplicate column.
            if (!hasField("licensePlate")) {
                addField("licensePlate", String::class.java, FieldAttribute.REQUIRED)
            }
            if (!hasField("vehicleMake")) {
                addField("vehicleMake", String::class.java, FieldAttribute.REQUIRED)
            }
            if (!hasField("vehicleModel")) {
                addField("vehicleModel", String::class.java, FieldAttribute.REQUIRED)
            }
            // javaObjectType maps to java.lang.Boolean, so this column may hold null, unlike the
            // REQUIRED strings.
            if (!hasField("setVehicleDefault")) {
                addField("setVehicleDefault", Boolean::class.javaObjectType)
            }
            if (!hasField("phoneNumber")) {
                addField("phoneNumber", String::class.java, FieldAttribute.REQUIRED)
            }
            if (!hasField("contractFullName")) {
                addField("contractFullName", String::class.java, FieldAttribute.REQUIRED)
            }
        }

        // The class is looked up by its Kotlin simple name. If it is absent, get returns null and
        // both removals are skipped.
        schema.get(Reservation::class.java.simpleName)?.apply {
            owner.removeRealmField(this, "hasEnteredGeofence")
            owner.removeRealmField(this, "geofenceAdded")
        }

    }
}
