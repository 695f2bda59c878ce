/*
 * Renames each m-prefixed AmenityResponse field to its unprefixed name, for example mValet to
 * valet, and removes mAmenitiesList. All of these changes go through helpers on the owning
 * IxleLixMigration.
 */
package com.ixlelix.android.realm

import io.realm.RealmSchema

internal class MigrationStep4(
    private val schema: RealmSchema,
    private val owner: IxleLixMigration
) : () -> Unit {

    override fun invoke() {
        // If AmenityResponse is not in the schema, get returns null and none of the renames or the
        // removal run.
        schema.get("AmenityResponse")?.apply {
            owner.renameRealmField(this, "mTwentyFourSeven", "twentyFourSeven")
            owner.renameRealmField(this, "mCoveredParking", "coveredParking")
            owner.renameRealmField(this, "mHandicapAccessible", "handicapAccessible")
            owner.renameRealmField(this, "mInAndOut", "inAndOut")
            owner.renameRealmField(this, "mMultipleDay", "multipleDay")
            owner.renameRealmField(this, "mOnSiteStaff", "onSiteStaff")
            owner.renameRealmField(this, "mTailgatingPermitted", "tailgatingPermitted")
            owner.renameRealmField(this, "mValet", "valet")
            owner.renameRealmField(this, "mShuttleAvailable", "shuttleAvailable")
            owner.renameRealmField(this, "mEvCharging", "evCharging")

            owner.removeRealmField(this, "mAmenitiesList")
        }
    }
}
