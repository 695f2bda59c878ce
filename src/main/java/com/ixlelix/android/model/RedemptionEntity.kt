/*
 * Persists a redemption's enabled flag and its entry and exit slugs as an ObjectBox entity, with
 * to-one links to one consequences record and two credential records. The slugs pass through
 * RedemptionSlugTypeConverter, which stores each enum as its constant name in a string column and
 * turns it back on read. The relations are built in init against the generated RedemptionEntity_
 * properties, and __boxStore has to be set before they can resolve their targets.
 */
package com.ixlelix.android.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import io.objectbox.relation.ToOne

@Entity
data class RedemptionEntity(
        @Id
        var id: Long = 0,
        val isEnabled: Boolean = false,
        @Convert(converter = RedemptionEntity.RedemptionSlugTypeConverter::class, dbType = String::class)
        val entrySlug: RedemptionSlug? = null,
        @Convert(converter = RedemptionEntity.RedemptionSlugTypeConverter::class, dbType = String::class)
        val exitSlug: RedemptionSlug? = null
) {

    /**
     * Set by the cursor when the entity is put or read, so that its relations can reach the store.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null

    /**
     * ObjectBox relations.
     */
    lateinit var consequences: ToOne<RedemptionConsequencesEntity>
    lateinit var exitCredential: ToOne<RedemptionCredentialEntity>
    lateinit var entryCredential: ToOne<RedemptionCredentialEntity>

    init {
        // The relations exist from construction, since the mappers fill them on new entities.
        consequences = ToOne(this, RedemptionEntity_.consequences)
        exitCredential = ToOne(this, RedemptionEntity_.exitCredential)
        entryCredential = ToOne(this, RedemptionEntity_.entryCredential)
    }

    /**
     * Each constant carries a lowercase type string, but the database column holds the constant
     * name, not this string.
     */
    enum class RedemptionSlug(val type: String) {
        SCAN_QR_CODE("scan_qr_code"),
        NO_GATE_DRIVE_IN_OUT("no_gate_drive_in_out"),
        SEE_VALET("see_valet"),
        SEE_ATTENDANT("see_attendant"),
        PRESS_CALL_BUTTON("press_call_button"),
        INSERT_TICKET("insert_ticket"),
        LPR_ONLY("lpr_only"),
        LPR_OR_SCAN_QR_CODE("lpr_or_scan_qr_code"),
        USE_URL_TO_OPEN_GATE("use_url_to_open_gate"),
        SCAN_QR_CODE_PULL_A_TICKET("scan_qr_code_then_pull_a_ticket"),
        PULL_A_TICKET("pull_a_ticket"),
        VENGATE_SCAN_QR_CODE("vengate_scan_qr_code"),
        GATE_DRIVE_IN_OUT("gate_drive_in_out"),
        UNKNOWN("unknown")
    }

    class RedemptionSlugTypeConverter : PropertyConverter<RedemptionSlug?, String?> {
        override fun convertToDatabaseValue(entityProperty: RedemptionSlug?): String? {
            // A null slug is written as UNKNOWN, so it reads back as UNKNOWN rather than null.
            return entityProperty?.name ?: RedemptionSlug.UNKNOWN.name
        }

        /**
         * valueOf needs an exact constant name, so a stored string that matches no constant throws
         * IllegalArgumentException.
         */
        override fun convertToEntityProperty(databaseValue: String?): RedemptionSlug? =
                databaseValue?.let { RedemptionSlug.valueOf(it) } ?: RedemptionSlug.UNKNOWN
    }
}
