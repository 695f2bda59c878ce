/*
 * Describes the Reservation entity to the ObjectBox store: its names and entity id, one Property
 * per persisted field, and RelationInfo objects for its six to-one and five to-many links. The
 * store reaches this metadata through the single __INSTANCE and the EntityInfo getters at the end,
 * which return the shared static values. Cursors from __CURSOR_FACTORY do the reading and writing,
 * and __ID_GETTER reads an entity's primary id. Java runs static initializers in textual order, so
 * anything that references __INSTANCE or another property has to be declared after it.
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

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "Reservation".
 */
public final class Reservation_ implements EntityInfo {
    /**
     * Name the entity is stored under; it equals __ENTITY_NAME here, and getDbName returns it.
     */
    public static final String __DB_NAME = "Reservation";

    /**
     * Id of the entity type in the ObjectBox model, separate from the per-object id values;
     * getEntityId returns it.
     */
    public static final int __ENTITY_ID = 8;

    public static final String __ENTITY_NAME = "Reservation";

    public static final Class<Reservation> __ENTITY_CLASS = Reservation.class;

    /**
     * One shared factory that the store uses to open a ReservationCursor for a transaction;
     * getCursorFactory returns this instance.
     */
    public static final CursorFactory __CURSOR_FACTORY = new ReservationCursor.Factory();

    /**
     * Stateless id reader shared by every caller of getIdGetter.
     */
    static final ReservationIdGetter __ID_GETTER = new ReservationIdGetter();

    /**
     * Has to be created before every Property and RelationInfo below, because each passes
     * __INSTANCE to its constructor; declared after them, they would all receive null.
     */
    public final static Reservation_ __INSTANCE = new Reservation_();

    /**
     * In each Property the first number is its index in __ALL_PROPERTIES and the second is its
     * property id in the model; the extra true and "id" mark this one as the primary key that
     * __ID_GETTER reads.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property rentalId = new Property(__INSTANCE, 1, 2, long.class, "rentalId");

    public final static Property renterId = new Property(__INSTANCE, 2, 3, long.class, "renterId");

    public final static Property emailAddress = new Property(__INSTANCE, 3, 4, String.class, "emailAddress");

    public final static Property accessKey = new Property(__INSTANCE, 4, 5, String.class, "accessKey");

    public final static Property displayId = new Property(__INSTANCE, 5, 6, String.class, "displayId");

    public final static Property startTime = new Property(__INSTANCE, 6, 7, Date.class, "startTime");

    public final static Property endTime = new Property(__INSTANCE, 7, 8, Date.class, "endTime");

    public final static Property exitTime = new Property(__INSTANCE, 8, 9, Date.class, "exitTime");

    public final static Property stallName = new Property(__INSTANCE, 9, 10, String.class, "stallName");

    /**
     * Index and property id need not match: cancellationMinutes has index 10 but id 50, while
     * price next to it has 11 and 11, so ids follow the model's numbering rather than the field
     * order.
     */
    public final static Property cancellationMinutes = new Property(__INSTANCE, 10, 50, int.class, "cancellationMinutes");

    public final static Property price = new Property(__INSTANCE, 11, 11, int.class, "price");

    public final static Property discount = new Property(__INSTANCE, 12, 12, int.class, "discount");

    public final static Property ixleLixCredit = new Property(__INSTANCE, 13, 13, int.class, "ixleLixCredit");

    public final static Property barcodeContent = new Property(__INSTANCE, 14, 14, String.class, "barcodeContent");

    public final static Property displayBarcode = new Property(__INSTANCE, 15, 15, boolean.class, "displayBarcode");

    public final static Property hasOnlineCommuterRate = new Property(__INSTANCE, 16, 16, boolean.class, "hasOnlineCommuterRate");

    public final static Property onlineCommuterRateDescription = new Property(__INSTANCE, 17, 17, String.class, "onlineCommuterRateDescription");

    public final static Property onlineCommuterRateStart = new Property(__INSTANCE, 18, 18, String.class, "onlineCommuterRateStart");

    public final static Property onlineCommuterRateEnd = new Property(__INSTANCE, 19, 19, String.class, "onlineCommuterRateEnd");

    public final static Property canUpdateReservation = new Property(__INSTANCE, 20, 20, boolean.class, "canUpdateReservation");

    public final static Property isBusinessRental = new Property(__INSTANCE, 21, 21, boolean.class, "isBusinessRental");

    public final static Property isCommuterCardEligible = new Property(__INSTANCE, 22, 22, boolean.class, "isCommuterCardEligible");

    public final static Property canRefundAsCredit = new Property(__INSTANCE, 23, 23, boolean.class, "canRefundAsCredit");

    public final static Property promoCode = new Property(__INSTANCE, 24, 24, String.class, "promoCode");

    public final static Property airportCode = new Property(__INSTANCE, 25, 25, String.class, "airportCode");

    /**
     * Stored as a String but exposed on the entity as Reservation.ReservationStatus, with the
     * named converter class mapping between the two; the properties after it, through timeZone,
     * follow the same pattern with their own converter and type.
     */
    public final static Property reservationStatus = new Property(__INSTANCE, 26, 26, String.class, "reservationStatus", false, "reservationStatus", Reservation.ReservationStatusConverter.class, Reservation.ReservationStatus.class);

    public final static Property reservationType = new Property(__INSTANCE, 27, 27, String.class, "reservationType", false, "reservationType", Reservation.ReservationTypeConverter.class, Reservation.ReservationType.class);

    public final static Property barcodeType = new Property(__INSTANCE, 28, 28, String.class, "barcodeType", false, "barcodeType", Reservation.BarcodeTypeConverter.class, Reservation.BarcodeType.class);

    public final static Property bluetoothAccessType = new Property(__INSTANCE, 29, 29, String.class, "bluetoothAccessType", false, "bluetoothAccessType", Reservation.BluetoothAccessTypeConverter.class, Reservation.BluetoothAccessType.class);

    public final static Property bluetoothIntegrationType = new Property(__INSTANCE, 30, 30, String.class, "bluetoothIntegrationType", false, "bluetoothIntegrationType", Reservation.BluetoothIntegrationTypeConverter.class, Reservation.BluetoothIntegrationType.class);

    /**
     * Unlike the four before it, currencyType and timeZone use converter and value classes that
     * are not nested in Reservation, such as java.util.TimeZone.
     */
    public final static Property currencyType = new Property(__INSTANCE, 31, 31, String.class, "currencyType", false, "currencyType", CurrencyTypeConverter.class, CurrencyType.class);

    public final static Property timeZone = new Property(__INSTANCE, 32, 32, String.class, "timeZone", false, "timeZone", TimeZoneConverter.class, TimeZone.class);

    public final static Property reviewExpirationDate = new Property(__INSTANCE, 33, 33, Date.class, "reviewExpirationDate");

    /**
     * rating and subscriptionId are declared with boxed types, Float and Integer, unlike the
     * primitive int, long and boolean properties, so their entity values can be null.
     */
    public final static Property rating = new Property(__INSTANCE, 34, 48, Float.class, "rating");

    public final static Property reviewComment = new Property(__INSTANCE, 35, 49, String.class, "reviewComment");

    public final static Property isReviewed = new Property(__INSTANCE, 36, 34, boolean.class, "isReviewed");

    public final static Property isMobileEnabled = new Property(__INSTANCE, 37, 40, boolean.class, "isMobileEnabled");

    public final static Property subscriptionId = new Property(__INSTANCE, 38, 41, Integer.class, "subscriptionId");

    public final static Property lastDayToPark = new Property(__INSTANCE, 39, 42, String.class, "lastDayToPark");

    public final static Property isRefundable = new Property(__INSTANCE, 40, 43, boolean.class, "isRefundable");

    public final static Property isCancellable = new Property(__INSTANCE, 41, 44, boolean.class, "isCancellable");

    public final static Property isEligibleForNotifications = new Property(__INSTANCE, 42, 51, boolean.class, "isEligibleForNotifications");

    public final static Property restrictions = new Property(__INSTANCE, 43, 45, List.class, "restrictions");

    public final static Property postPurchaseInstructions = new Property(__INSTANCE, 44, 46, String.class, "postPurchaseInstructions");

    public final static Property amenities = new Property(__INSTANCE, 45, 47, List.class, "amenities");

    public final static Property nextSteps = new Property(__INSTANCE, 46, 52, List.class, "nextSteps");

    public final static Property afterFirstMonth = new Property(__INSTANCE, 47, 53, List.class, "afterFirstMonth");

    public final static Property additionalRestrictions = new Property(__INSTANCE, 48, 54, List.class, "additionalRestrictions");

    /**
     * cityId and the five ids after it hold the target ids of the to-one relations declared below,
     * each of which is built with its matching property here.
     */
    public final static Property cityId = new Property(__INSTANCE, 49, 35, long.class, "cityId", true);

    public final static Property creditCardId = new Property(__INSTANCE, 50, 36, long.class, "creditCardId", true);

    public final static Property facilityId = new Property(__INSTANCE, 51, 37, long.class, "facilityId", true);

    public final static Property vehicleId = new Property(__INSTANCE, 52, 38, long.class, "vehicleId", true);

    public final static Property monthlyContractId = new Property(__INSTANCE, 53, 55, long.class, "monthlyContractId", true);

    public final static Property monthlyInOutId = new Property(__INSTANCE, 54, 56, long.class, "monthlyInOutId", true);

    /**
     * Each property's first constructor number equals its index here, 0 for id through 54 for
     * monthlyInOutId, 55 entries in all.
     */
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
            cityId,
            creditCardId,
            facilityId,
            vehicleId,
            monthlyContractId,
            monthlyInOutId
    };

    /**
     * The same object as id, returned by getIdProperty.
     */
    public final static Property __ID_PROPERTY = id;

    /**
     * The Object overload required by IdGetter casts and delegates to the typed one, so passing
     * anything other than a Reservation throws ClassCastException, and a null argument throws
     * NullPointerException at object.getId().
     */
    static final class ReservationIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((Reservation) object);
        }

        public long getId(Reservation object) {
            return object.getId();
        }
    }

    /**
     * City to-one relation of Reservation.
     */
    public final static RelationInfo city = new RelationInfo(__INSTANCE, City_.__INSTANCE,
            cityId, new io.objectbox.internal.ToOneGetter() {
        // Links each Reservation to a City through cityId: the store asks this getter for the
        // entity's ToOne field and works through it; the other five to-one relations below repeat
        // this shape with their own id property and field.
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((Reservation) entity);
        }

        public ToOne<City> getToOne(Reservation entity) {
            // Returns the field itself, so changes the store makes to that ToOne are seen on the
            // entity.
            return entity.city;
        }
    });

    /**
     * CreditCard to-one relation of Reservation.
     */
    public final static RelationInfo creditCard = new RelationInfo(__INSTANCE, CreditCard_.__INSTANCE,
            creditCardId, new io.objectbox.internal.ToOneGetter() {
        // Same shape as city, using creditCardId and the entity's creditCard field.
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((Reservation) entity);
        }

        public ToOne<CreditCard> getToOne(Reservation entity) {
            return entity.creditCard;
        }
    });

    /**
     * Facility to-one relation of Reservation.
     */
    public final static RelationInfo facility = new RelationInfo(__INSTANCE, Facility_.__INSTANCE,
            facilityId, new io.objectbox.internal.ToOneGetter() {
        // Same shape as city, using facilityId and the entity's facility field.
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((Reservation) entity);
        }

        public ToOne<Facility> getToOne(Reservation entity) {
            return entity.facility;
        }
    });

    /**
     * Vehicle to-one relation of Reservation.
     */
    public final static RelationInfo vehicle = new RelationInfo(__INSTANCE, Vehicle_.__INSTANCE,
            vehicleId, new io.objectbox.internal.ToOneGetter() {
        // Same shape as city, using vehicleId and the entity's vehicle field.
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((Reservation) entity);
        }

        public ToOne<Vehicle> getToOne(Reservation entity) {
            return entity.vehicle;
        }
    });

    /**
     * MonthlyContract to-one relation of Reservation.
     */
    public final static RelationInfo monthlyContract = new RelationInfo(__INSTANCE, MonthlyContractEntity_.__INSTANCE,
            monthlyContractId, new io.objectbox.internal.ToOneGetter() {
        // The target metadata is MonthlyContractEntity_, so this relation named monthlyContract
        // points at MonthlyContractEntity objects through monthlyContractId.
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((Reservation) entity);
        }

        public ToOne<MonthlyContractEntity> getToOne(Reservation entity) {
            return entity.monthlyContract;
        }
    });

    /**
     * MonthlyInOut to-one relation of Reservation.
     */
    public final static RelationInfo monthlyInOut = new RelationInfo(__INSTANCE, MonthlyInOutEntity_.__INSTANCE,
            monthlyInOutId, new io.objectbox.internal.ToOneGetter() {
        // Points at MonthlyInOutEntity objects through monthlyInOutId, with the same
        // cast-and-delegate getter.
        @Override
        public ToOne getToOne(Object entity) {
            return getToOne((Reservation) entity);
        }

        public ToOne<MonthlyInOutEntity> getToOne(Reservation entity) {
            return entity.monthlyInOut;
        }
    });

    /**
     * AccessPeriods to-many relation of Reservation.
     */
    public final static RelationInfo accessPeriods = new RelationInfo(__INSTANCE, FacilityOperatingPeriod_.__INSTANCE,
            new ToManyGetter() {
                // To-many relations pass no id property; the getter returns the entity's list, and
                // the trailing number after it, 3 here, is the relation's id in the model.
                @Override
                public List getToMany(Object entity) {
                    return getToMany((Reservation) entity);
                }

                public List<FacilityOperatingPeriod> getToMany(Reservation entity) {
                    // Returns the entity's accessPeriods list itself, or null if that field is
                    // null.
                    return entity.accessPeriods;
                }
            }, 3);

    /**
     * PriceBreakdownItems to-many relation of Reservation.
     */
    public final static RelationInfo priceBreakdownItems = new RelationInfo(__INSTANCE, PriceBreakdownItem_.__INSTANCE,
            new ToManyGetter() {
                // Relation id 4; the getter exposes priceBreakdownItems in the same way.
                @Override
                public List getToMany(Object entity) {
                    return getToMany((Reservation) entity);
                }

                public List<PriceBreakdownItem> getToMany(Reservation entity) {
                    return entity.priceBreakdownItems;
                }
            }, 4);

    /**
     * RedemptionInstructions to-many relation of Reservation.
     */
    public final static RelationInfo redemptionInstructions = new RelationInfo(__INSTANCE, ReservationRedemptionInstruction_.__INSTANCE,
            new ToManyGetter() {
                // Relation id 5 for redemptionInstructions.
                @Override
                public List getToMany(Object entity) {
                    return getToMany((Reservation) entity);
                }

                public List<ReservationRedemptionInstruction> getToMany(Reservation entity) {
                    return entity.redemptionInstructions;
                }
            }, 5);

    /**
     * ReviewPrompts to-many relation of Reservation.
     */
    public final static RelationInfo reviewPrompts = new RelationInfo(__INSTANCE, ReviewPrompt_.__INSTANCE,
            new ToManyGetter() {
                // Relation id 12, after 5 above, so relation ids need not be consecutive.
                @Override
                public List getToMany(Object entity) {
                    return getToMany((Reservation) entity);
                }

                public List<ReviewPrompt> getToMany(Reservation entity) {
                    return entity.reviewPrompts;
                }
            }, 12);

    /**
     * AddOns to-many relation of Reservation.
     */
    public final static RelationInfo addOns = new RelationInfo(__INSTANCE, AddOn_.__INSTANCE,
            new ToManyGetter() {
                // Relation id 13 for addOns, the last relation declared.
                @Override
                public List getToMany(Object entity) {
                    return getToMany((Reservation) entity);
                }

                public List<AddOn> getToMany(Reservation entity) {
                    return entity.addOns;
                }
            }, 13);

    /**
     * Returns the shared array itself, so a caller that wrote into it would change the metadata
     * every other caller sees.
     */
    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Returns id, the primary-key property.
     */
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter getIdGetter() {
        // Always the same shared instance.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        // Always the same shared factory instance.
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // Returns 8, the entity's model id.
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        // Same string as getEntityName here.
        return __DB_NAME;
    }

    @Override
    public Class<Reservation> getEntityClass() {
        // Reservation.class, used as the type of stored objects.
        return __ENTITY_CLASS;
    }
}
