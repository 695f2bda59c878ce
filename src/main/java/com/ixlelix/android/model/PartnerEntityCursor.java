/*
 * Writes PartnerEntity objects into an ObjectBox store. The entity has six string fields, more
 * than the three string slots of collect313311, so put makes two native calls on the same cursor.
 * collect400000 sends four strings with flag 1. collect313311 then sends the last two strings,
 * partnerId and both booleans with flag 2 and the entity id, and returns the id that is written
 * back. Factory builds the cursor for each transaction.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class PartnerEntityCursor extends Cursor<PartnerEntity> {
    private static final PartnerEntity_.PartnerEntityIdGetter ID_GETTER = PartnerEntity_.__ID_GETTER;
    private static final int __ID_auth0ClientId = PartnerEntity_.auth0ClientId.id;
    private static final int __ID_customerServicePhoneNumber = PartnerEntity_.customerServicePhoneNumber.id;
    private static final int __ID_customerServicePhoneNumberFormatted = PartnerEntity_.customerServicePhoneNumberFormatted.id;
    private static final int __ID_displayName = PartnerEntity_.displayName.id;
    private static final int __ID_partnerId = PartnerEntity_.partnerId.id;
    private static final int __ID_paymentOwner = PartnerEntity_.paymentOwner.id;
    /**
     * The two booleans keep their own property ids, 5 and 6, although they travel as long values.
     */
    private static final int __ID_reservationUpdateTimesEnabled = PartnerEntity_.reservationUpdateTimesEnabled.id;
    private static final int __ID_reservationUpdateVehicleEnabled = PartnerEntity_.reservationUpdateVehicleEnabled.id;
    private static final int __ID_slug = PartnerEntity_.slug.id;

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<PartnerEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PartnerEntityCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(PartnerEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(PartnerEntity entity) {
        String slug = entity.getSlug();
        int slugId = slug != null ? __ID_slug : 0;
        String paymentOwner = entity.getPaymentOwner();
        int paymentOwnerId = paymentOwner != null ? __ID_paymentOwner : 0;
        String displayName = entity.getDisplayName();
        int displayNameId = displayName != null ? __ID_displayName : 0;
        String customerServicePhoneNumber = entity.getCustomerServicePhoneNumber();
        // A null in any of these four strings leaves that value out of the first call.
        int customerServicePhoneNumberId = customerServicePhoneNumber != null ? __ID_customerServicePhoneNumber : 0;
        // First part of a two-step put; the second call below completes it
        collect400000(cursor, 0L, 1, slugId, slug, paymentOwnerId, paymentOwner, displayNameId, displayName,
                customerServicePhoneNumberId, customerServicePhoneNumber);
        String customerServicePhoneNumberFormatted = entity.getCustomerServicePhoneNumberFormatted();
        int customerServicePhoneNumberFormattedId = customerServicePhoneNumberFormatted != null
                ? __ID_customerServicePhoneNumberFormatted : 0;
        String auth0ClientId = entity.getAuth0ClientId();
        // As in the first call, a null string here gets id 0 and is not written.
        int auth0ClientIdId = auth0ClientId != null ? __ID_auth0ClientId : 0;
        // Flag 2 completes the put started above, and only this call passes the entity id; the
        // first call sent 0L. The int and the booleans share the long slots, with booleans sent as
        // 1L or 0L. For example, reservationUpdateTimesEnabled set to true goes under property id
        // 5 as 1.
        long id = collect313311(cursor, entity.getId(), 2, customerServicePhoneNumberFormattedId,
                customerServicePhoneNumberFormatted, auth0ClientIdId, auth0ClientId, 0, null, 0, null,
                __ID_partnerId, entity.getPartnerId(),
                __ID_reservationUpdateTimesEnabled, entity.getReservationUpdateTimesEnabled() ? 1L : 0L,
                __ID_reservationUpdateVehicleEnabled, entity.getReservationUpdateVehicleEnabled() ? 1L : 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // The id returned by the native side is stored, so the next put of the same object updates
        // its row.
        entity.setId(id);
        return id;
    }

    public PartnerEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PartnerEntity_.__INSTANCE, boxStore);
    }
}
