/*
 * Describes the ReservationEntity type to the ObjectBox store. Each stored field has one static
 * Property that carries its position, model id, Java type and name, plus a converter for enum and
 * time-zone fields. Everything is built in one pass of static initialization. The singleton
 * __INSTANCE comes first, the properties are bound to it, and then __ALL_PROPERTIES and the
 * relation descriptors read those properties. Each single link pairs a target-id property with a
 * getter over a ToOne field, and each list link pairs a getter with a relation number. The
 * instance methods hand these statics to the store through EntityInfo, and the nested ID getter
 * reads ids back off entities.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "ReservationEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ReservationEntity_ implements EntityInfo<ReservationEntity> {

    /**
     * The getters at the end return the entity class, database name and entity name unchanged;
     * __DB_NAME and __ENTITY_NAME hold the same text here.
     */
    public static final Class<ReservationEntity> __ENTITY_CLASS = ReservationEntity.class;
    public static final String __DB_NAME = "ReservationEntity";
    /**
     * Model-level number of this entity type, returned by getEntityId; it names the type to the
     * store and is separate from any object's id.
     */
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "ReservationEntity";
    /**
     * Built once when the class loads; the store calls createCursor on it to get a
     * ReservationEntityCursor bound to a transaction.
     */
    public static final CursorFactory __CURSOR_FACTORY = new ReservationEntityCursor.Factory();

    /**
     * Package-private singleton; getIdGetter exposes it through the EntityInfo interface.
     */
    static final ReservationEntityIdGetter __ID_GETTER = new ReservationEntityIdGetter();

    /**
     * Singleton describing this entity; every Property and RelationInfo in this class names it as
     * owner, the same way the relations here refer to CityEntity_.__INSTANCE and the other target
     * entities.
     */
    public final static ReservationEntity_ __INSTANCE;

    /**
     * Blank finals: Java requires each to be assigned exactly once, and the static block does that
     * for all of them.
     */
    public final static Property<ReservationEntity> id ;

    public final static Property<ReservationEntity> rentalId ;

    public final static Property<ReservationEntity> renterId ;

    public final static Property<ReservationEntity> emailAddress ;

    public final static Property<ReservationEntity> accessKey ;

    public final static Property<ReservationEntity> displayId ;

    public final static Property<ReservationEntity> startTime ;

    public final static Property<ReservationEntity> endTime ;

    public final static Property<ReservationEntity> exitTime ;

    public final static Property<ReservationEntity> stallName ;

    public final static Property<ReservationEntity> cancellationMinutes ;

    public final static Property<ReservationEntity> price ;

    public final static Property<ReservationEntity> discount ;

    public final static Property<ReservationEntity> ixleLixCredit ;

    public final static Property<ReservationEntity> barcodeContent ;

    public final static Property<ReservationEntity> displayBarcode ;

    public final static Property<ReservationEntity> hasOnlineCommuterRate ;

    public final static Property<ReservationEntity> onlineCommuterRateDescription ;

    public final static Property<ReservationEntity> onlineCommuterRateStart ;

    public final static Property<ReservationEntity> onlineCommuterRateEnd ;

    public final static Property<ReservationEntity> canUpdateReservation ;

    public final static Property<ReservationEntity> isBusinessRental ;

    public final static Property<ReservationEntity> isCommuterCardEligible ;

    public final static Property<ReservationEntity> canRefundAsCredit ;

    public final static Property<ReservationEntity> promoCode ;

    public final static Property<ReservationEntity> airportCode ;

    public final static Property<ReservationEntity> reservationStatus ;

    public final static Property<ReservationEntity> reservationType ;

    public final static Property<ReservationEntity> barcodeType ;

    public final static Property<ReservationEntity> bluetoothAccessType ;

    public final static Property<ReservationEntity> bluetoothIntegrationType ;

    public final static Property<ReservationEntity> currencyType ;

    public final static Property<ReservationEntity> timeZone ;

    public final static Property<ReservationEntity> reviewExpirationDate ;

    public final static Property<ReservationEntity> rating ;

    public final static Property<ReservationEntity> reviewComment ;

    public final static Property<ReservationEntity> isReviewed ;

    public final static Property<ReservationEntity> isMobileEnabled ;

    public final static Property<ReservationEntity> subscriptionId ;

    public final static Property<ReservationEntity> lastDayToPark ;

    public final static Property<ReservationEntity> isRefundable ;

    public final static Property<ReservationEntity> isCancellable ;

    public final static Property<ReservationEntity> isEligibleForNotifications ;

    public final static Property<ReservationEntity> restrictions ;

    public final static Property<ReservationEntity> postPurchaseInstructions ;

    public final static Property<ReservationEntity> amenities ;

    public final static Property<ReservationEntity> nextSteps ;

    public final static Property<ReservationEntity> afterFirstMonth ;

    public final static Property<ReservationEntity> additionalRestrictions ;

    public final static Property<ReservationEntity> monthlyAccessSteps ;

    public final static Property<ReservationEntity> monthlyAccessFinePrint ;

    public final static Property<ReservationEntity> monthlyDriverHasAccess ;

    public final static Property<ReservationEntity> isTestReservation ;

    public final static Property<ReservationEntity> isComplimentary ;

    public final static Property<ReservationEntity> isEmployee ;

    public final static Property<ReservationEntity> cityId ;

    public final static Property<ReservationEntity> creditCardId ;

    public final static Property<ReservationEntity> facilityId ;

    public final static Property<ReservationEntity> vehicleId ;

    public final static Property<ReservationEntity> monthlyContractId ;

    public final static Property<ReservationEntity> monthlyInOutId ;

    public final static Property<ReservationEntity> monthlySubscriptionId ;

    public final static Property<ReservationEntity> partnerId ;

    public final static Property<ReservationEntity> redemptionId ;

    public final static Property<ReservationEntity> colorCodeId ;

    public final static Property<ReservationEntity> shuttleInfoId ;

    // Runs before the property array and relations below, which read these fields.
    static {
        // Created before any Property so that each one receives a non-null owning entity.
        __INSTANCE = new ReservationEntity_();
        // Arguments are owner, ordinal, model property id, Java type and name; the extra true and
        // the database name "id" mark this as the key property, which __ID_PROPERTY also points
        // to.
        id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        rentalId = new Property<>(__INSTANCE, 1, 2, long.class, "rentalId");
        renterId = new Property<>(__INSTANCE, 2, 3, long.class, "renterId");
        emailAddress = new Property<>(__INSTANCE, 3, 4, String.class, "emailAddress");
        accessKey = new Property<>(__INSTANCE, 4, 5, String.class, "accessKey");
        displayId = new Property<>(__INSTANCE, 5, 6, String.class, "displayId");
        startTime = new Property<>(__INSTANCE, 6, 7, Date.class, "startTime");
        endTime = new Property<>(__INSTANCE, 7, 8, Date.class, "endTime");
        exitTime = new Property<>(__INSTANCE, 8, 9, Date.class, "exitTime");
        stallName = new Property<>(__INSTANCE, 9, 10, String.class, "stallName");
        // Ordinal and model id need not match: cancellationMinutes sits at ordinal 10 with id 50,
        // while price follows at ordinal 11 with id 11. Ordinals track positions in
        // __ALL_PROPERTIES, while the id field is what a cursor passes when writing, as the cursor
        // in this document does with its own entity's properties.
        cancellationMinutes = new Property<>(__INSTANCE, 10, 50, int.class, "cancellationMinutes");
        price = new Property<>(__INSTANCE, 11, 11, int.class, "price");
        discount = new Property<>(__INSTANCE, 12, 12, int.class, "discount");
        ixleLixCredit = new Property<>(__INSTANCE, 13, 13, int.class, "ixleLixCredit");
        barcodeContent = new Property<>(__INSTANCE, 14, 14, String.class, "barcodeContent");
        displayBarcode = new Property<>(__INSTANCE, 15, 15, boolean.class, "displayBarcode");
        hasOnlineCommuterRate = new Property<>(__INSTANCE, 16, 16, boolean.class, "hasOnlineCommuterRate");
        onlineCommuterRateDescription = new Property<>(__INSTANCE, 17, 17, String.class, "onlineCommuterRateDescription");
        onlineCommuterRateStart = new Property<>(__INSTANCE, 18, 18, String.class, "onlineCommuterRateStart");
        onlineCommuterRateEnd = new Property<>(__INSTANCE, 19, 19, String.class, "onlineCommuterRateEnd");
        canUpdateReservation = new Property<>(__INSTANCE, 20, 20, boolean.class, "canUpdateReservation");
        isBusinessRental = new Property<>(__INSTANCE, 21, 21, boolean.class, "isBusinessRental");
        isCommuterCardEligible = new Property<>(__INSTANCE, 22, 22, boolean.class, "isCommuterCardEligible");
        canRefundAsCredit = new Property<>(__INSTANCE, 23, 23, boolean.class, "canRefundAsCredit");
        promoCode = new Property<>(__INSTANCE, 24, 24, String.class, "promoCode");
        airportCode = new Property<>(__INSTANCE, 25, 25, String.class, "airportCode");
        // Enum-valued fields are stored as String: the converter class turns a ReservationStatus
        // into text on write and back on read, and the last argument names the Java type the
        // entity holds.
        reservationStatus = new Property<>(__INSTANCE, 26, 26, String.class, "reservationStatus", false, "reservationStatus", ReservationEntity.ReservationStatusConverter.class, ReservationEntity.ReservationStatus.class);
        reservationType = new Property<>(__INSTANCE, 27, 27, String.class, "reservationType", false, "reservationType", ReservationEntity.ReservationTypeConverter.class, ReservationEntity.ReservationType.class);
        barcodeType = new Property<>(__INSTANCE, 28, 28, String.class, "barcodeType", false, "barcodeType", ReservationEntity.BarcodeTypeConverter.class, ReservationEntity.BarcodeType.class);
        bluetoothAccessType = new Property<>(__INSTANCE, 29, 29, String.class, "bluetoothAccessType", false, "bluetoothAccessType", ReservationEntity.BluetoothAccessTypeConverter.class, ReservationEntity.BluetoothAccessType.class);
        bluetoothIntegrationType = new Property<>(__INSTANCE, 30, 30, String.class, "bluetoothIntegrationType", false, "bluetoothIntegrationType", ReservationEntity.BluetoothIntegrationTypeConverter.class, ReservationEntity.BluetoothIntegrationType.class);
        // Same pattern with converters defined outside ReservationEntity; timeZone keeps a
        // java.util.TimeZone on the entity but a String in the store.
        currencyType = new Property<>(__INSTANCE, 31, 31, String.class, "currencyType", false, "currencyType", CurrencyTypeConverter.class, CurrencyType.class);
        timeZone = new Property<>(__INSTANCE, 32, 32, String.class, "timeZone", false, "timeZone", TimeZoneConverter.class, TimeZone.class);
        reviewExpirationDate = new Property<>(__INSTANCE, 33, 33, Date.class, "reviewExpirationDate");
        // Boxed types such as Float here, Integer for subscriptionId and Boolean for
        // monthlyDriverHasAccess can hold null. Primitive fields such as price, discount and the
        // boolean flags cannot.
        rating = new Property<>(__INSTANCE, 34, 48, Float.class, "rating");
        reviewComment = new Property<>(__INSTANCE, 35, 49, String.class, "reviewComment");
        isReviewed = new Property<>(__INSTANCE, 36, 34, boolean.class, "isReviewed");
        isMobileEnabled = new Property<>(__INSTANCE, 37, 40, boolean.class, "isMobileEnabled");
        subscriptionId = new Property<>(__INSTANCE, 38, 41, Integer.class, "subscriptionId");
        lastDayToPark = new Property<>(__INSTANCE, 39, 42, String.class, "lastDayToPark");
        isRefundable = new Property<>(__INSTANCE, 40, 43, boolean.class, "isRefundable");
        isCancellable = new Property<>(__INSTANCE, 41, 44, boolean.class, "isCancellable");
        isEligibleForNotifications = new Property<>(__INSTANCE, 42, 51, boolean.class, "isEligibleForNotifications");
        restrictions = new Property<>(__INSTANCE, 43, 45, List.class, "restrictions");
        postPurchaseInstructions = new Property<>(__INSTANCE, 44, 46, String.class, "postPurchaseInstructions");
        amenities = new Property<>(__INSTANCE, 45, 47, List.class, "amenities");
        nextSteps = new Property<>(__INSTANCE, 46, 52, List.class, "nextSteps");
        afterFirstMonth = new Property<>(__INSTANCE, 47, 53, List.class, "afterFirstMonth");
        additionalRestrictions = new Property<>(__INSTANCE, 48, 54, List.class, "additionalRestrictions");
        monthlyAccessSteps = new Property<>(__INSTANCE, 49, 61, List.class, "monthlyAccessSteps");
        monthlyAccessFinePrint = new Property<>(__INSTANCE, 50, 62, String.class, "monthlyAccessFinePrint");
        monthlyDriverHasAccess = new Property<>(__INSTANCE, 51, 63, Boolean.class, "monthlyDriverHasAccess");
        isTestReservation = new Property<>(__INSTANCE, 52, 65, boolean.class, "isTestReservation");
        isComplimentary = new Property<>(__INSTANCE, 53, 66, boolean.class, "isComplimentary");
        isEmployee = new Property<>(__INSTANCE, 54, 67, boolean.class, "isEmployee");
        // Target-id properties for the single links declared after the array; each one is passed
        // to the matching RelationInfo, for example cityId to city. Their ids (35 to 38, then 55
        // to 60 and 64) are not in ordinal order either.
        cityId = new Property<>(__INSTANCE, 55, 35, long.class, "cityId", true);
        creditCardId = new Property<>(__INSTANCE, 56, 36, long.class, "creditCardId", true);
        facilityId = new Property<>(__INSTANCE, 57, 37, long.class, "facilityId", true);
        vehicleId = new Property<>(__INSTANCE, 58, 38, long.class, "vehicleId", true);
        monthlyContractId = new Property<>(__INSTANCE, 59, 55, long.class, "monthlyContractId", true);
        monthlyInOutId = new Property<>(__INSTANCE, 60, 56, long.class, "monthlyInOutId", true);
        monthlySubscriptionId = new Property<>(__INSTANCE, 61, 58, long.class, "monthlySubscriptionId", true);
        partnerId = new Property<>(__INSTANCE, 62, 57, long.class, "partnerId", true);
        redemptionId = new Property<>(__INSTANCE, 63, 59, long.class, "redemptionId", true);
        colorCodeId = new Property<>(__INSTANCE, 64, 60, long.class, "colorCodeId", true);
        shuttleInfoId = new Property<>(__INSTANCE, 65, 64, long.class, "shuttleInfoId", true);
        // Assigned here although declared further down: a blank static final may be assigned by
        // simple name before its declaration, and doing it here makes getIdProperty return the
        // same object as id.
        __ID_PROPERTY = id;
    }

    /**
     * Entries appear in ordinal order, from id at 0 to shuttleInfoId at 65, so each property's
     * ordinal equals its index in this array of 66 entries.
     */
    @SuppressWarnings("unchecked")
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        rentalId,
        renterId,
        emailAddress,
        accessKey,
        displayId,
        startTime,
        endTime,
        exitTime,
        stallName,
        cancellationMinutes,
        price,
        discount,
        ixleLixCredit,
        barcodeContent,
        displayBarcode,
        hasOnlineCommuterRate,
        onlineCommuterRateDescription,
        onlineCommuterRateStart,
        onlineCommuterRateEnd,
        canUpdateReservation,
        isBusinessRental,
        isCommuterCardEligible,
        canRefundAsCredit,
        promoCode,
        airportCode,
        reservationStatus,
        reservationType,
        barcodeType,
        bluetoothAccessType,
        bluetoothIntegrationType,
        currencyType,
        timeZone,
        reviewExpirationDate,
        rating,
        reviewComment,
        isReviewed,
        isMobileEnabled,
        subscriptionId,
        lastDayToPark,
        isRefundable,
        isCancellable,
        isEligibleForNotifications,
        restrictions,
        postPurchaseInstructions,
        amenities,
        nextSteps,
        afterFirstMonth,
        additionalRestrictions,
        monthlyAccessSteps,
        monthlyAccessFinePrint,
        monthlyDriverHasAccess,
        isTestReservation,
        isComplimentary,
        isEmployee,
        cityId,
        creditCardId,
        facilityId,
        vehicleId,
        monthlyContractId,
        monthlyInOutId,
        monthlySubscriptionId,
        partnerId,
        redemptionId,
        colorCodeId,
        shuttleInfoId
    };

    /**
     * Assigned to id inside the static block above.
     */
    public final static Property<ReservationEntity> __ID_PROPERTY;

    /**
     * Single link to CityEntity: the store takes the target's id from cityId, and the getter hands
     * it the entity's city ToOne field. Referring to CityEntity_.__INSTANCE here runs that class's
     * static initialization if it has not run yet.
     */
    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, CityEntity> city =
        new RelationInfo<>(__INSTANCE, CityEntity_.__INSTANCE, cityId, new ToOneGetter<ReservationEntity, CityEntity>() {
            // Anonymous getter reading the field directly, so the city field on ReservationEntity
            // has to stay accessible from this package.
            @Override
            public ToOne<CityEntity> getToOne(ReservationEntity entity) {
                // Returns the entity's own ToOne object held in the field, not a new one, so the
                // store works on what the entity holds.
                return entity.city;
            }
        });;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, CreditCardEntity> creditCard =
        new RelationInfo<>(__INSTANCE, CreditCardEntity_.__INSTANCE, creditCardId, new ToOneGetter<ReservationEntity, CreditCardEntity>() {
            @Override
            public ToOne<CreditCardEntity> getToOne(ReservationEntity entity) {
                return entity.creditCard;
            }
        });;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, FacilityEntity> facility =
        new RelationInfo<>(__INSTANCE, FacilityEntity_.__INSTANCE, facilityId, new ToOneGetter<ReservationEntity, FacilityEntity>() {
            @Override
            public ToOne<FacilityEntity> getToOne(ReservationEntity entity) {
                return entity.facility;
            }
        });;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, VehicleEntity> vehicle =
        new RelationInfo<>(__INSTANCE, VehicleEntity_.__INSTANCE, vehicleId, new ToOneGetter<ReservationEntity, VehicleEntity>() {
            @Override
            public ToOne<VehicleEntity> getToOne(ReservationEntity entity) {
                return entity.vehicle;
            }
        });;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, MonthlyContractEntity> monthlyContract =
        new RelationInfo<>(__INSTANCE, MonthlyContractEntity_.__INSTANCE, monthlyContractId, new ToOneGetter<ReservationEntity, MonthlyContractEntity>() {
            @Override
            public ToOne<MonthlyContractEntity> getToOne(ReservationEntity entity) {
                return entity.monthlyContract;
            }
        });;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, MonthlyInOutEntity> monthlyInOut =
        new RelationInfo<>(__INSTANCE, MonthlyInOutEntity_.__INSTANCE, monthlyInOutId, new ToOneGetter<ReservationEntity, MonthlyInOutEntity>() {
            @Override
            public ToOne<MonthlyInOutEntity> getToOne(ReservationEntity entity) {
                return entity.monthlyInOut;
            }
        });;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, MonthlySubscriptionEntity> monthlySubscription =
        new RelationInfo<>(__INSTANCE, MonthlySubscriptionEntity_.__INSTANCE, monthlySubscriptionId, new ToOneGetter<ReservationEntity, MonthlySubscriptionEntity>() {
            @Override
            public ToOne<MonthlySubscriptionEntity> getToOne(ReservationEntity entity) {
                return entity.monthlySubscription;
            }
        });;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, PartnerEntity> partner =
        new RelationInfo<>(__INSTANCE, PartnerEntity_.__INSTANCE, partnerId, new ToOneGetter<ReservationEntity, PartnerEntity>() {
            @Override
            public ToOne<PartnerEntity> getToOne(ReservationEntity entity) {
                return entity.partner;
            }
        });;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, RedemptionEntity> redemption =
        new RelationInfo<>(__INSTANCE, RedemptionEntity_.__INSTANCE, redemptionId, new ToOneGetter<ReservationEntity, RedemptionEntity>() {
            @Override
            public ToOne<RedemptionEntity> getToOne(ReservationEntity entity) {
                return entity.redemption;
            }
        });;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, ColorCodeEntity> colorCode =
        new RelationInfo<>(__INSTANCE, ColorCodeEntity_.__INSTANCE, colorCodeId, new ToOneGetter<ReservationEntity, ColorCodeEntity>() {
            @Override
            public ToOne<ColorCodeEntity> getToOne(ReservationEntity entity) {
                return entity.colorCode;
            }
        });;

    /**
     * Last single link; like the others it pairs a target-id property, here shuttleInfoId, with a
     * getter over the entity's ToOne field.
     */
    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, ShuttleInfoEntity> shuttleInfo =
        new RelationInfo<>(__INSTANCE, ShuttleInfoEntity_.__INSTANCE, shuttleInfoId, new ToOneGetter<ReservationEntity, ShuttleInfoEntity>() {
            @Override
            public ToOne<ShuttleInfoEntity> getToOne(ReservationEntity entity) {
                return entity.shuttleInfo;
            }
        });;

    /**
     * List links take no id property: the getter returns the entity's list field, and the trailing
     * number, 3 here, identifies the relation to the store. The six list links use 3, 4, 5, 12, 13
     * and 14, all distinct.
     */
    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, FacilityOperatingPeriodEntity> accessPeriods =
        new RelationInfo<>(__INSTANCE, FacilityOperatingPeriodEntity_.__INSTANCE, new ToManyGetter<ReservationEntity, FacilityOperatingPeriodEntity>() {
            @Override
            public List<FacilityOperatingPeriodEntity> getToMany(ReservationEntity entity) {
                return entity.accessPeriods;
            }
        }, 3);

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, PriceBreakdownItemEntity> priceBreakdownItems =
        new RelationInfo<>(__INSTANCE, PriceBreakdownItemEntity_.__INSTANCE, new ToManyGetter<ReservationEntity, PriceBreakdownItemEntity>() {
            @Override
            public List<PriceBreakdownItemEntity> getToMany(ReservationEntity entity) {
                return entity.priceBreakdownItems;
            }
        }, 4);

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, ReservationRedemptionInstructionEntity> redemptionInstructions =
        new RelationInfo<>(__INSTANCE, ReservationRedemptionInstructionEntity_.__INSTANCE, new ToManyGetter<ReservationEntity, ReservationRedemptionInstructionEntity>() {
            @Override
            public List<ReservationRedemptionInstructionEntity> getToMany(ReservationEntity entity) {
                return entity.redemptionInstructions;
            }
        }, 5);

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, ReviewPromptEntity> reviewPrompts =
        new RelationInfo<>(__INSTANCE, ReviewPromptEntity_.__INSTANCE, new ToManyGetter<ReservationEntity, ReviewPromptEntity>() {
            @Override
            public List<ReviewPromptEntity> getToMany(ReservationEntity entity) {
                return entity.reviewPrompts;
            }
        }, 12);

    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, AddOnEntity> addOns =
        new RelationInfo<>(__INSTANCE, AddOnEntity_.__INSTANCE, new ToManyGetter<ReservationEntity, AddOnEntity>() {
            @Override
            public List<AddOnEntity> getToMany(ReservationEntity entity) {
                return entity.addOns;
            }
        }, 13);

    /**
     * Last list link; its number 14 is the highest used among the list relations.
     */
    @SuppressWarnings("unchecked")
    public final static RelationInfo<ReservationEntity, VideoEntity> videos =
        new RelationInfo<>(__INSTANCE, VideoEntity_.__INSTANCE, new ToManyGetter<ReservationEntity, VideoEntity>() {
            @Override
            public List<VideoEntity> getToMany(ReservationEntity entity) {
                return entity.videos;
            }
        }, 14);


    /**
     * Returns the same Property object as the static field id, set in the static block.
     */
    @SuppressWarnings("unchecked")
    public Property<ReservationEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Returns the shared static array itself rather than a copy.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<ReservationEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the package-level ReservationEntityIdGetter singleton created when the class loads.
     */
    @SuppressWarnings("unchecked")
    @Override
    public IdGetter<ReservationEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ReservationEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Stateless id reader that delegates to the entity's getId, so the single shared instance can
     * serve all callers.
     */
    static final class ReservationEntityIdGetter implements IdGetter<ReservationEntity> {
        @Override
        public long getId(ReservationEntity object) {
            return object.getId();
        }
    }
}
