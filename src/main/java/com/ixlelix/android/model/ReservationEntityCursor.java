/*
 * Writes ReservationEntity objects into an ObjectBox store. The nested factory builds one cursor
 * per transaction and native cursor handle. put first stores any pending to-one targets through
 * their own cursors. It then reads every property and turns enums, currency, time zone, dates,
 * booleans and boxed numbers into storable values. These go into a fixed sequence of collect
 * calls, and the last call returns the row id. That id is written back to the entity, the store
 * reference is attached, and pending to-many changes are applied, so the order of these steps
 * matters.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity {@link ReservationEntity}.
 */
public final class ReservationEntityCursor extends Cursor<ReservationEntity> {

    /**
     * Hands the store a way to build this cursor for ReservationEntity. It wraps the given
     * transaction and native cursor handle, and passes the store on for attaching to entities that
     * are written.
     */
    static final class Factory implements CursorFactory {
        @Override
        public Cursor<ReservationEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            // A new cursor is made on each call. Nothing is cached here, so each cursor is tied to
            // the transaction passed in.
            return new ReservationEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }

    /**
     * Converters from ReservationEntity that turn its nested enum types into the strings stored in
     * their columns. put calls them only for non-null values, so they never receive null from this
     * class.
     */
    private final ReservationEntity.ReservationStatusConverter reservationStatusConverter = new ReservationEntity.ReservationStatusConverter();
    private final ReservationEntity.ReservationTypeConverter reservationTypeConverter = new ReservationEntity.ReservationTypeConverter();
    private final ReservationEntity.BarcodeTypeConverter barcodeTypeConverter = new ReservationEntity.BarcodeTypeConverter();
    private final ReservationEntity.BluetoothAccessTypeConverter bluetoothAccessTypeConverter = new ReservationEntity.BluetoothAccessTypeConverter();
    private final ReservationEntity.BluetoothIntegrationTypeConverter bluetoothIntegrationTypeConverter = new ReservationEntity.BluetoothIntegrationTypeConverter();
    /**
     * Currency and time zone are stored as strings too, through these converters. As with the enum
     * converters, put calls them only after a null check.
     */
    private final CurrencyTypeConverter currencyTypeConverter = new CurrencyTypeConverter();
    private final TimeZoneConverter timeZoneConverter = new TimeZoneConverter();

    /**
     * Reads the id property of an entity. getId delegates to it so the base cursor can find an
     * object's row.
     */
    private static final ReservationEntity_.ReservationEntityIdGetter ID_GETTER = ReservationEntity_.__ID_GETTER;

    /**
     * Each constant caches a property id from the ReservationEntity_ model. The collect calls pass
     * these ids with each value to say which column the value belongs to.
     */
    private static final int __ID_rentalId = ReservationEntity_.rentalId.id;
    private static final int __ID_renterId = ReservationEntity_.renterId.id;
    private static final int __ID_emailAddress = ReservationEntity_.emailAddress.id;
    private static final int __ID_accessKey = ReservationEntity_.accessKey.id;
    private static final int __ID_displayId = ReservationEntity_.displayId.id;
    private static final int __ID_startTime = ReservationEntity_.startTime.id;
    private static final int __ID_endTime = ReservationEntity_.endTime.id;
    private static final int __ID_exitTime = ReservationEntity_.exitTime.id;
    private static final int __ID_stallName = ReservationEntity_.stallName.id;
    private static final int __ID_cancellationMinutes = ReservationEntity_.cancellationMinutes.id;
    private static final int __ID_price = ReservationEntity_.price.id;
    private static final int __ID_discount = ReservationEntity_.discount.id;
    private static final int __ID_ixleLixCredit = ReservationEntity_.ixleLixCredit.id;
    private static final int __ID_barcodeContent = ReservationEntity_.barcodeContent.id;
    private static final int __ID_displayBarcode = ReservationEntity_.displayBarcode.id;
    private static final int __ID_hasOnlineCommuterRate = ReservationEntity_.hasOnlineCommuterRate.id;
    private static final int __ID_onlineCommuterRateDescription = ReservationEntity_.onlineCommuterRateDescription.id;
    private static final int __ID_onlineCommuterRateStart = ReservationEntity_.onlineCommuterRateStart.id;
    private static final int __ID_onlineCommuterRateEnd = ReservationEntity_.onlineCommuterRateEnd.id;
    private static final int __ID_canUpdateReservation = ReservationEntity_.canUpdateReservation.id;
    private static final int __ID_isBusinessRental = ReservationEntity_.isBusinessRental.id;
    private static final int __ID_isCommuterCardEligible = ReservationEntity_.isCommuterCardEligible.id;
    private static final int __ID_canRefundAsCredit = ReservationEntity_.canRefundAsCredit.id;
    private static final int __ID_promoCode = ReservationEntity_.promoCode.id;
    private static final int __ID_airportCode = ReservationEntity_.airportCode.id;
    private static final int __ID_reservationStatus = ReservationEntity_.reservationStatus.id;
    private static final int __ID_reservationType = ReservationEntity_.reservationType.id;
    private static final int __ID_barcodeType = ReservationEntity_.barcodeType.id;
    private static final int __ID_bluetoothAccessType = ReservationEntity_.bluetoothAccessType.id;
    private static final int __ID_bluetoothIntegrationType = ReservationEntity_.bluetoothIntegrationType.id;
    private static final int __ID_currencyType = ReservationEntity_.currencyType.id;
    private static final int __ID_timeZone = ReservationEntity_.timeZone.id;
    private static final int __ID_reviewExpirationDate = ReservationEntity_.reviewExpirationDate.id;
    private static final int __ID_rating = ReservationEntity_.rating.id;
    private static final int __ID_reviewComment = ReservationEntity_.reviewComment.id;
    private static final int __ID_isReviewed = ReservationEntity_.isReviewed.id;
    private static final int __ID_isMobileEnabled = ReservationEntity_.isMobileEnabled.id;
    private static final int __ID_subscriptionId = ReservationEntity_.subscriptionId.id;
    private static final int __ID_lastDayToPark = ReservationEntity_.lastDayToPark.id;
    private static final int __ID_isRefundable = ReservationEntity_.isRefundable.id;
    private static final int __ID_isCancellable = ReservationEntity_.isCancellable.id;
    private static final int __ID_isEligibleForNotifications = ReservationEntity_.isEligibleForNotifications.id;
    private static final int __ID_restrictions = ReservationEntity_.restrictions.id;
    private static final int __ID_postPurchaseInstructions = ReservationEntity_.postPurchaseInstructions.id;
    private static final int __ID_amenities = ReservationEntity_.amenities.id;
    private static final int __ID_nextSteps = ReservationEntity_.nextSteps.id;
    private static final int __ID_afterFirstMonth = ReservationEntity_.afterFirstMonth.id;
    private static final int __ID_additionalRestrictions = ReservationEntity_.additionalRestrictions.id;
    private static final int __ID_monthlyAccessSteps = ReservationEntity_.monthlyAccessSteps.id;
    private static final int __ID_monthlyAccessFinePrint = ReservationEntity_.monthlyAccessFinePrint.id;
    private static final int __ID_monthlyDriverHasAccess = ReservationEntity_.monthlyDriverHasAccess.id;
    private static final int __ID_isTestReservation = ReservationEntity_.isTestReservation.id;
    private static final int __ID_isComplimentary = ReservationEntity_.isComplimentary.id;
    private static final int __ID_isEmployee = ReservationEntity_.isEmployee.id;
    /**
     * The ids from here to shuttleInfoId are the columns that hold the target ids of the to-one
     * relations. put fills them from each relation's getTargetId().
     */
    private static final int __ID_cityId = ReservationEntity_.cityId.id;
    private static final int __ID_creditCardId = ReservationEntity_.creditCardId.id;
    private static final int __ID_facilityId = ReservationEntity_.facilityId.id;
    private static final int __ID_vehicleId = ReservationEntity_.vehicleId.id;
    private static final int __ID_monthlyContractId = ReservationEntity_.monthlyContractId.id;
    private static final int __ID_monthlyInOutId = ReservationEntity_.monthlyInOutId.id;
    private static final int __ID_monthlySubscriptionId = ReservationEntity_.monthlySubscriptionId.id;
    private static final int __ID_partnerId = ReservationEntity_.partnerId.id;
    private static final int __ID_redemptionId = ReservationEntity_.redemptionId.id;
    private static final int __ID_colorCodeId = ReservationEntity_.colorCodeId.id;
    private static final int __ID_shuttleInfoId = ReservationEntity_.shuttleInfoId.id;

    @Override
    public long getId(ReservationEntity entity) {
        // Returns the id field as ReservationEntity_ reads it. A new object may still hold zero
        // here until put writes back the id it was given.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(ReservationEntity entity) {
        // Each to-one relation whose target is pending a put is written through the target
        // entity's cursor first. That way the target id read later by getTargetId() is assigned before this
        // reservation's row stores it.
        ToOne<CityEntity> city = entity.city;
        // A relation is skipped when it is null or when its target needs no put. Otherwise the
        // target is written through a cursor for its own entity class, which gives it an id. The
        // finally block closes that cursor even if the target put throws, so no cursor is leaked.
        if (city != null && city.internalRequiresPutTarget()) {
            Cursor<CityEntity> targetCursor = getRelationTargetCursor(CityEntity.class);
            try {
                city.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // Each to-one relation below follows the same pattern as city. They are checked one at a
        // time, so a put that throws for one target stops put before the later targets and before
        // this reservation's own row is written.
        ToOne<CreditCardEntity> creditCard = entity.creditCard;
        if (creditCard != null && creditCard.internalRequiresPutTarget()) {
            Cursor<CreditCardEntity> targetCursor = getRelationTargetCursor(CreditCardEntity.class);
            try {
                creditCard.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<FacilityEntity> facility = entity.facility;
        if (facility != null && facility.internalRequiresPutTarget()) {
            Cursor<FacilityEntity> targetCursor = getRelationTargetCursor(FacilityEntity.class);
            try {
                facility.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<VehicleEntity> vehicle = entity.vehicle;
        if (vehicle != null && vehicle.internalRequiresPutTarget()) {
            Cursor<VehicleEntity> targetCursor = getRelationTargetCursor(VehicleEntity.class);
            try {
                vehicle.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<MonthlyContractEntity> monthlyContract = entity.monthlyContract;
        if (monthlyContract != null && monthlyContract.internalRequiresPutTarget()) {
            Cursor<MonthlyContractEntity> targetCursor = getRelationTargetCursor(MonthlyContractEntity.class);
            try {
                monthlyContract.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<MonthlyInOutEntity> monthlyInOut = entity.monthlyInOut;
        if (monthlyInOut != null && monthlyInOut.internalRequiresPutTarget()) {
            Cursor<MonthlyInOutEntity> targetCursor = getRelationTargetCursor(MonthlyInOutEntity.class);
            try {
                monthlyInOut.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<MonthlySubscriptionEntity> monthlySubscription = entity.monthlySubscription;
        if (monthlySubscription != null && monthlySubscription.internalRequiresPutTarget()) {
            Cursor<MonthlySubscriptionEntity> targetCursor = getRelationTargetCursor(MonthlySubscriptionEntity.class);
            try {
                monthlySubscription.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<PartnerEntity> partner = entity.partner;
        if (partner != null && partner.internalRequiresPutTarget()) {
            Cursor<PartnerEntity> targetCursor = getRelationTargetCursor(PartnerEntity.class);
            try {
                partner.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<RedemptionEntity> redemption = entity.redemption;
        if (redemption != null && redemption.internalRequiresPutTarget()) {
            Cursor<RedemptionEntity> targetCursor = getRelationTargetCursor(RedemptionEntity.class);
            try {
                redemption.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<ColorCodeEntity> colorCode = entity.colorCode;
        if (colorCode != null && colorCode.internalRequiresPutTarget()) {
            Cursor<ColorCodeEntity> targetCursor = getRelationTargetCursor(ColorCodeEntity.class);
            try {
                colorCode.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // shuttleInfo is the last relation checked. All the target ids used in the collect calls
        // below are read only after this point, so each one reflects a target stored just above.
        ToOne<ShuttleInfoEntity> shuttleInfo = entity.shuttleInfo;
        if (shuttleInfo != null && shuttleInfo.internalRequiresPutTarget()) {
            Cursor<ShuttleInfoEntity> targetCursor = getRelationTargetCursor(ShuttleInfoEntity.class);
            try {
                shuttleInfo.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Each nullable property is paired with an id variable. It holds the column's property id
        // when the value is present and zero when it is null, the same zero id used to pad unused
        // slots in the collect calls below. For example, a null emailAddress makes __id2 zero, and
        // its slot goes into the call the same way as those padding slots.
        String emailAddress = entity.getEmailAddress();
        int __id2 = emailAddress != null ? __ID_emailAddress : 0;
        String accessKey = entity.getAccessKey();
        int __id3 = accessKey != null ? __ID_accessKey : 0;
        String displayId = entity.getDisplayId();
        int __id4 = displayId != null ? __ID_displayId : 0;
        String stallName = entity.getStallName();
        int __id5 = stallName != null ? __ID_stallName : 0;
        String barcodeContent = entity.getBarcodeContent();
        int __id6 = barcodeContent != null ? __ID_barcodeContent : 0;
        String onlineCommuterRateDescription = entity.getOnlineCommuterRateDescription();
        int __id7 = onlineCommuterRateDescription != null ? __ID_onlineCommuterRateDescription : 0;
        String onlineCommuterRateStart = entity.getOnlineCommuterRateStart();
        int __id8 = onlineCommuterRateStart != null ? __ID_onlineCommuterRateStart : 0;
        String onlineCommuterRateEnd = entity.getOnlineCommuterRateEnd();
        int __id9 = onlineCommuterRateEnd != null ? __ID_onlineCommuterRateEnd : 0;
        String promoCode = entity.getPromoCode();
        int __id10 = promoCode != null ? __ID_promoCode : 0;
        String airportCode = entity.getAirportCode();
        int __id11 = airportCode != null ? __ID_airportCode : 0;
        // For enum-typed values the id variable also guards the conversion. The converter runs
        // only when __id12 is non-zero, and otherwise the string passed on is null, paired with a
        // zero id.
        ReservationEntity.ReservationStatus reservationStatus = entity.getReservationStatus();
        int __id12 = reservationStatus != null ? __ID_reservationStatus : 0;
        String reservationStatus2 = __id12 != 0 ? reservationStatusConverter.convertToDatabaseValue(reservationStatus) : null;
        ReservationEntity.ReservationType reservationType = entity.getReservationType();
        int __id13 = reservationType != null ? __ID_reservationType : 0;
        String reservationType2 = __id13 != 0 ? reservationTypeConverter.convertToDatabaseValue(reservationType) : null;
        ReservationEntity.BarcodeType barcodeType = entity.getBarcodeType();
        int __id14 = barcodeType != null ? __ID_barcodeType : 0;
        String barcodeType2 = __id14 != 0 ? barcodeTypeConverter.convertToDatabaseValue(barcodeType) : null;
        ReservationEntity.BluetoothAccessType bluetoothAccessType = entity.getBluetoothAccessType();
        int __id15 = bluetoothAccessType != null ? __ID_bluetoothAccessType : 0;
        String bluetoothAccessType2 = __id15 != 0 ? bluetoothAccessTypeConverter.convertToDatabaseValue(bluetoothAccessType) : null;
        ReservationEntity.BluetoothIntegrationType bluetoothIntegrationType = entity.getBluetoothIntegrationType();
        int __id16 = bluetoothIntegrationType != null ? __ID_bluetoothIntegrationType : 0;
        String bluetoothIntegrationType2 = __id16 != 0 ? bluetoothIntegrationTypeConverter.convertToDatabaseValue(bluetoothIntegrationType) : null;
        // The currency value is converted to a string under the same guard. A null currencyType
        // leaves currencyType2 null and __id17 zero.
        CurrencyType currencyType = entity.getCurrencyType();
        int __id17 = currencyType != null ? __ID_currencyType : 0;
        String currencyType2 = __id17 != 0 ? currencyTypeConverter.convertToDatabaseValue(currencyType) : null;
        // Time zones are stored as the string from TimeZoneConverter. A null zone skips the
        // converter entirely.
        TimeZone timeZone = entity.getTimeZone();
        int __id18 = timeZone != null ? __ID_timeZone : 0;
        String timeZone2 = __id18 != 0 ? timeZoneConverter.convertToDatabaseValue(timeZone) : null;
        String reviewComment = entity.getReviewComment();
        int __id19 = reviewComment != null ? __ID_reviewComment : 0;
        String lastDayToPark = entity.getLastDayToPark();
        int __id20 = lastDayToPark != null ? __ID_lastDayToPark : 0;
        String postPurchaseInstructions = entity.getPostPurchaseInstructions();
        int __id21 = postPurchaseInstructions != null ? __ID_postPurchaseInstructions : 0;
        String monthlyAccessFinePrint = entity.getMonthlyAccessFinePrint();
        int __id22 = monthlyAccessFinePrint != null ? __ID_monthlyAccessFinePrint : 0;
        // rating is a boxed Float. The null check here lets the later call unbox it only when
        // __id23 is non-zero, which avoids a NullPointerException for a missing rating.
        Float rating = entity.getRating();
        int __id23 = rating != null ? __ID_rating : 0;
        // Dates are kept as objects until the collect calls, which write getTime() milliseconds. A
        // null date gets a zero id and a 0L placeholder value.
        Date startTime = entity.getStartTime();
        int __id24 = startTime != null ? __ID_startTime : 0;
        Date endTime = entity.getEndTime();
        int __id25 = endTime != null ? __ID_endTime : 0;
        Date exitTime = entity.getExitTime();
        int __id26 = exitTime != null ? __ID_exitTime : 0;
        Date reviewExpirationDate = entity.getReviewExpirationDate();
        int __id27 = reviewExpirationDate != null ? __ID_reviewExpirationDate : 0;
        // Each string list is passed whole to collectStringList. A null list gets a zero id, just
        // like a null scalar.
        List<String> restrictions = entity.getRestrictions();
        int __id28 = restrictions != null ? __ID_restrictions : 0;
        List<String> amenities = entity.getAmenities();
        int __id29 = amenities != null ? __ID_amenities : 0;
        List<String> nextSteps = entity.getNextSteps();
        int __id30 = nextSteps != null ? __ID_nextSteps : 0;
        List<String> afterFirstMonth = entity.getAfterFirstMonth();
        int __id31 = afterFirstMonth != null ? __ID_afterFirstMonth : 0;
        List<String> additionalRestrictions = entity.getAdditionalRestrictions();
        int __id32 = additionalRestrictions != null ? __ID_additionalRestrictions : 0;
        // subscriptionId is boxed, so like rating it is unboxed later only behind its id check.
        Integer subscriptionId = entity.getSubscriptionId();
        int __id33 = subscriptionId != null ? __ID_subscriptionId : 0;
        List<String> monthlyAccessSteps = entity.getMonthlyAccessSteps();
        int __id34 = monthlyAccessSteps != null ? __ID_monthlyAccessSteps : 0;
        // monthlyDriverHasAccess is a boxed Boolean, so null must be told apart from false. Null
        // gives a zero id, while false gives the column id with the value 0.
        Boolean monthlyDriverHasAccess = entity.getMonthlyDriverHasAccess();
        int __id35 = monthlyDriverHasAccess != null ? __ID_monthlyDriverHasAccess : 0;

        // The first write carries flag 1 and the middle ones carry 0. This call is made even when
        // restrictions is null and __id28 is zero, because it opens the sequence of calls that the
        // final call, with flag 2, closes. The order of the calls must not change.
        collectStringList(cursor, 0L, 1, __id28, restrictions);
        collectStringList(cursor, 0L, 0, __id29, amenities);
        collectStringList(cursor, 0L, 0, __id30, nextSteps);
        collectStringList(cursor, 0L, 0, __id31, afterFirstMonth);
        collectStringList(cursor, 0L, 0, __id32, additionalRestrictions);
        collectStringList(cursor, 0L, 0, __id34, monthlyAccessSteps);
        // Each collect400000 call takes four id and string pairs. The string properties are
        // grouped four at a time, so the 20 strings and converted strings fill five calls exactly.
        collect400000(cursor, 0L, 0,
                __id2, emailAddress, __id3, accessKey, __id4, displayId, __id5, stallName);
        collect400000(cursor, 0L, 0,
                __id6, barcodeContent, __id7, onlineCommuterRateDescription, __id8, onlineCommuterRateStart, __id9, onlineCommuterRateEnd);
        // The enum values go in here as their converted strings, reservationStatus2 and
        // reservationType2, and not as the enum objects.
        collect400000(cursor, 0L, 0,
                __id10, promoCode, __id11, airportCode, __id12, reservationStatus2, __id13, reservationType2);
        collect400000(cursor, 0L, 0,
                __id14, barcodeType2, __id15, bluetoothAccessType2, __id16, bluetoothIntegrationType2, __id17, currencyType2);
        collect400000(cursor, 0L, 0,
                __id18, timeZone2, __id19, reviewComment, __id20, lastDayToPark, __id21, postPurchaseInstructions);
        // Each collect313311 call takes four id and string slots, then six id and value slots for
        // ids, counts and booleans, then one float slot and one double slot. Slots that are not
        // needed are padded with zero ids and zero or null values. Only this first call uses a
        // string slot and the float slot, which holds rating.
        collect313311(cursor, 0L, 0,
                __id22, monthlyAccessFinePrint, 0, null, 0, null, 0, null,
                __ID_rentalId, entity.getRentalId(), __ID_renterId, entity.getRenterId(), __ID_cityId, entity.city.getTargetId(), __ID_cancellationMinutes, entity.getCancellationMinutes(), __ID_price, entity.getPrice(), __ID_discount, entity.getDiscount(),
                __id23, __id23 != 0 ? rating.floatValue() : 0.0f, 0, 0.0);
        // The relation target ids read here were filled in by the target puts at the top of the
        // method. The boolean displayBarcode is written as 1 or 0.
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_creditCardId, entity.creditCard.getTargetId(), __ID_facilityId, entity.facility.getTargetId(), __ID_vehicleId, entity.vehicle.getTargetId(), __ID_ixleLixCredit, entity.getIxleLixCredit(), __id33, __id33 != 0 ? subscriptionId.intValue() : 0, __ID_displayBarcode, entity.getDisplayBarcode() ? 1 : 0,
                0, 0.0f, 0, 0.0);
        // This call carries three more relation target ids and three flags, each written as 1 for
        // true and 0 for false.
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_monthlyContractId, entity.monthlyContract.getTargetId(), __ID_monthlyInOutId, entity.monthlyInOut.getTargetId(), __ID_monthlySubscriptionId, entity.monthlySubscription.getTargetId(), __ID_hasOnlineCommuterRate, entity.getHasOnlineCommuterRate() ? 1 : 0, __ID_canUpdateReservation, entity.getCanUpdateReservation() ? 1 : 0, __ID_isBusinessRental, entity.isBusinessRental() ? 1 : 0,
                0, 0.0f, 0, 0.0);
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_partnerId, entity.partner.getTargetId(), __ID_redemptionId, entity.redemption.getTargetId(), __ID_colorCodeId, entity.colorCode.getTargetId(), __ID_isCommuterCardEligible, entity.isCommuterCardEligible() ? 1 : 0, __ID_canRefundAsCredit, entity.getCanRefundAsCredit() ? 1 : 0, __ID_isReviewed, entity.isReviewed() ? 1 : 0,
                0, 0.0f, 0, 0.0);
        // startTime and endTime become epoch milliseconds. For example, a Date 1,500 ms after the
        // epoch is written as 1500L, and a null date sends 0L under a zero id.
        collect313311(cursor, 0L, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_shuttleInfoId, entity.shuttleInfo.getTargetId(), __id24, startTime != null ? startTime.getTime() : 0L, __id25, endTime != null ? endTime.getTime() : 0L,
                __ID_isMobileEnabled, entity.isMobileEnabled() ? 1 : 0, __ID_isRefundable, entity.isRefundable() ? 1 : 0, __ID_isCancellable, entity.isCancellable() ? 1 : 0,
                0, 0.0f, 0, 0.0);
        // collect004000 takes four id and long pairs, so booleans are widened to 1L or 0L here.
        // The short-circuit test reads monthlyDriverHasAccess only when it is non-null, so null
        // yields 0L with a zero id and no unboxing.
        collect004000(cursor, 0L, 0,
                __id26, exitTime != null ? exitTime.getTime() : 0L, __id27, reviewExpirationDate != null ? reviewExpirationDate.getTime() : 0L, __ID_isEligibleForNotifications, entity.isEligibleForNotifications() ? 1L : 0L, __id35, monthlyDriverHasAccess != null && monthlyDriverHasAccess ? 1L : 0L);
        // The final write passes the entity's current id and flag 2, which completes the object.
        // It returns the id the row was stored under, and in ObjectBox a zero id asks the store to
        // assign a new one. Its last slot is padding.
        long __insertedId = collect004000(cursor, entity.getId(), 2,
                __ID_isTestReservation, entity.isTestReservation() ? 1L : 0L, __ID_isComplimentary, entity.isComplimentary() ? 1L : 0L, __ID_isEmployee, entity.isEmployee() ? 1L : 0L, 0, 0L);
        // The id is written back before the to-many step below, because those relations need this
        // reservation's id to link their rows.
        entity.setId(__insertedId);

        // Gives the entity the store reference that its relation fields use to load their targets
        // after this put.
        attachEntity(entity);

        // Applies pending changes in each to-many relation now that the reservation has its id.
        // Running this before setId would leave the relations without a valid source id.
        checkApplyToManyToDb(entity.accessPeriods, FacilityOperatingPeriodEntity.class);
        checkApplyToManyToDb(entity.priceBreakdownItems, PriceBreakdownItemEntity.class);
        checkApplyToManyToDb(entity.redemptionInstructions, ReservationRedemptionInstructionEntity.class);
        checkApplyToManyToDb(entity.reviewPrompts, ReviewPromptEntity.class);
        checkApplyToManyToDb(entity.addOns, AddOnEntity.class);
        checkApplyToManyToDb(entity.videos, VideoEntity.class);
        // put returns the same id that was just set on the entity, so a caller can use either one.
        return __insertedId;
    }

    public ReservationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // ReservationEntity_.__INSTANCE supplies the entity's model info to the base cursor. The
        // store given here becomes boxStoreForEntities, which attachEntity hands to each entity
        // written.
        super(tx, cursor, ReservationEntity_.__INSTANCE, boxStore);
    }

    private void attachEntity(ReservationEntity entity) {
        // Only sets the reference and does no other work.
        entity.__boxStore = this.boxStoreForEntities;
    }
}
