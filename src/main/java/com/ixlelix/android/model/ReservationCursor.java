/*
 * Writes Reservation objects into an ObjectBox store through a native cursor. put first saves each
 * resolved to-one target through its own short-lived cursor. It then sends the reservation's
 * strings, converted enums, time zone, dates, numbers and flags to the native cursor in a chain of
 * collect calls, the last of which returns the stored id. That id is written back to the entity
 * and the entity is bound to the box store; only then are its to-many lists saved, since they need
 * both. Property ids are read once from Reservation_ into static fields, and Factory builds one
 * cursor per transaction.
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

// Database entity cursor class for Reservation:
public final class ReservationCursor extends Cursor<Reservation> {
	/**
	 * Converters for the enum-typed reservation fields. put calls them only when the field is
	 * non-null, so from this class they are never asked to convert null.
	 */
	private final Reservation.ReservationStatusConverter
			reservationStatusConverter = new Reservation.ReservationStatusConverter();
	private final Reservation.ReservationTypeConverter
			reservationTypeConverter = new Reservation.ReservationTypeConverter();
	private final Reservation.BarcodeTypeConverter
			barcodeTypeConverter = new Reservation.BarcodeTypeConverter();
	private final Reservation.BluetoothAccessTypeConverter
			bluetoothAccessTypeConverter = new Reservation.BluetoothAccessTypeConverter();
	private final Reservation.BluetoothIntegrationTypeConverter
			bluetoothIntegrationTypeConverter = new Reservation.BluetoothIntegrationTypeConverter();
	/**
	 * The currency and time zone converters follow the same rule: a null currency or zone skips
	 * conversion and is written as absent.
	 */
	private final CurrencyTypeConverter currencyTypeConverter = new CurrencyTypeConverter();
	private final TimeZoneConverter timeZoneConverter = new TimeZoneConverter();
	/**
	 * Shared getter that getId delegates to for reading an entity's id.
	 */
	private static final Reservation_.ReservationIdGetter ID_GETTER = Reservation_.__ID_GETTER;

	/**
	 * Numeric property ids cached from the Reservation_ metadata. put passes each one to the
	 * native collect calls to say which property a value fills, and passes 0 in its place when the
	 * value is null.
	 */
	private static final int __ID_rentalId = Reservation_.rentalId.id;
	private static final int __ID_renterId = Reservation_.renterId.id;
	private static final int __ID_emailAddress = Reservation_.emailAddress.id;
	private static final int __ID_accessKey = Reservation_.accessKey.id;
	private static final int __ID_displayId = Reservation_.displayId.id;
	private static final int __ID_startTime = Reservation_.startTime.id;
	private static final int __ID_endTime = Reservation_.endTime.id;
	private static final int __ID_exitTime = Reservation_.exitTime.id;
	private static final int __ID_stallName = Reservation_.stallName.id;
	private static final int __ID_cancellationMinutes = Reservation_.cancellationMinutes.id;
	private static final int __ID_price = Reservation_.price.id;
	private static final int __ID_discount = Reservation_.discount.id;
	private static final int __ID_ixleLixCredit = Reservation_.ixleLixCredit.id;
	private static final int __ID_barcodeContent = Reservation_.barcodeContent.id;
	private static final int __ID_displayBarcode = Reservation_.displayBarcode.id;
	private static final int __ID_hasOnlineCommuterRate = Reservation_.hasOnlineCommuterRate.id;
	private static final int __ID_onlineCommuterRateDescription = Reservation_.onlineCommuterRateDescription.id;
	private static final int __ID_onlineCommuterRateStart = Reservation_.onlineCommuterRateStart.id;
	private static final int __ID_onlineCommuterRateEnd = Reservation_.onlineCommuterRateEnd.id;
	private static final int __ID_canUpdateReservation = Reservation_.canUpdateReservation.id;
	private static final int __ID_isBusinessRental = Reservation_.isBusinessRental.id;
	private static final int __ID_isCommuterCardEligible = Reservation_.isCommuterCardEligible.id;
	private static final int __ID_canRefundAsCredit = Reservation_.canRefundAsCredit.id;
	private static final int __ID_promoCode = Reservation_.promoCode.id;
	private static final int __ID_airportCode = Reservation_.airportCode.id;
	private static final int __ID_reservationStatus = Reservation_.reservationStatus.id;
	private static final int __ID_reservationType = Reservation_.reservationType.id;
	private static final int __ID_barcodeType = Reservation_.barcodeType.id;
	private static final int __ID_bluetoothAccessType = Reservation_.bluetoothAccessType.id;
	private static final int __ID_bluetoothIntegrationType = Reservation_.bluetoothIntegrationType.id;
	private static final int __ID_currencyType = Reservation_.currencyType.id;
	private static final int __ID_timeZone = Reservation_.timeZone.id;
	private static final int __ID_reviewExpirationDate = Reservation_.reviewExpirationDate.id;
	private static final int __ID_rating = Reservation_.rating.id;
	private static final int __ID_reviewComment = Reservation_.reviewComment.id;
	private static final int __ID_isReviewed = Reservation_.isReviewed.id;
	private static final int __ID_isMobileEnabled = Reservation_.isMobileEnabled.id;
	private static final int __ID_subscriptionId = Reservation_.subscriptionId.id;
	private static final int __ID_lastDayToPark = Reservation_.lastDayToPark.id;
	private static final int __ID_isRefundable = Reservation_.isRefundable.id;
	private static final int __ID_isCancellable = Reservation_.isCancellable.id;
	private static final int __ID_isEligibleForNotifications = Reservation_.isEligibleForNotifications.id;
	private static final int __ID_restrictions = Reservation_.restrictions.id;
	private static final int __ID_postPurchaseInstructions = Reservation_.postPurchaseInstructions.id;
	private static final int __ID_amenities = Reservation_.amenities.id;
	private static final int __ID_nextSteps = Reservation_.nextSteps.id;
	private static final int __ID_afterFirstMonth = Reservation_.afterFirstMonth.id;
	private static final int __ID_additionalRestrictions = Reservation_.additionalRestrictions.id;
	/**
	 * Ids of the to-one target-id properties. Their values come from each ToOne's getTargetId, not
	 * from an entity getter.
	 */
	private static final int __ID_cityId = Reservation_.cityId.id;
	private static final int __ID_creditCardId = Reservation_.creditCardId.id;
	private static final int __ID_facilityId = Reservation_.facilityId.id;
	private static final int __ID_vehicleId = Reservation_.vehicleId.id;
	private static final int __ID_monthlyContractId = Reservation_.monthlyContractId.id;
	private static final int __ID_monthlyInOutId = Reservation_.monthlyInOutId.id;

	/**
	 * Binds the native cursor handle to a transaction and to the Reservation_ metadata; Factory
	 * below calls this for each cursor it builds.
	 */
	public ReservationCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, Reservation_.__INSTANCE, boxStore);
	}

	@Override
	public long getId(Reservation entity) {
		return ID_GETTER.getId(entity);
	}

	/**
	 * Stores the entity and returns its id, in three stages: related objects first, then the
	 * reservation row, then the to-many lists. If a native call throws, the entity keeps its old
	 * id, because setId runs only after the last collect call returns.
	 */
	@Override
	public final long put(Reservation entity) {
		// The city target is saved first so that a new City receives its id before cityId is read
		// further down. A null relation, or one whose target was never loaded, is left alone.
		ToOne<City> city = entity.city;
		if (city != null && city.isResolved()) {
			// The target cursor is opened for this one write and closed in finally, so it is
			// released even when applyChangesToDb throws.
			Cursor<City> targetCursor = getRelationTargetCursor(City.class);
			try {
				city.applyChangesToDb(targetCursor);
			} finally {
				targetCursor.close();
			}
		}
		// The same pattern repeats for the credit card, facility, vehicle, monthly contract and
		// monthly in-out targets, each with a cursor of its own target type.
		ToOne<CreditCard> creditCard = entity.creditCard;
		if (creditCard != null && creditCard.isResolved()) {
			Cursor<CreditCard> targetCursor = getRelationTargetCursor(CreditCard.class);
			try {
				creditCard.applyChangesToDb(targetCursor);
			} finally {
				targetCursor.close();
			}
		}
		ToOne<Facility> facility = entity.facility;
		if (facility != null && facility.isResolved()) {
			Cursor<Facility> targetCursor = getRelationTargetCursor(Facility.class);
			try {
				facility.applyChangesToDb(targetCursor);
			} finally {
				targetCursor.close();
			}
		}
		ToOne<Vehicle> vehicle = entity.vehicle;
		if (vehicle != null && vehicle.isResolved()) {
			Cursor<Vehicle> targetCursor = getRelationTargetCursor(Vehicle.class);
			try {
				vehicle.applyChangesToDb(targetCursor);
			} finally {
				targetCursor.close();
			}
		}
		ToOne<MonthlyContractEntity> monthlyContract = entity.monthlyContract;
		if (monthlyContract != null && monthlyContract.isResolved()) {
			Cursor<MonthlyContractEntity> targetCursor = getRelationTargetCursor(MonthlyContractEntity.class);
			try {
				monthlyContract.applyChangesToDb(targetCursor);
			} finally {
				targetCursor.close();
			}
		}
		ToOne<MonthlyInOutEntity> monthlyInOut = entity.monthlyInOut;
		if (monthlyInOut != null && monthlyInOut.isResolved()) {
			Cursor<MonthlyInOutEntity> targetCursor = getRelationTargetCursor(MonthlyInOutEntity.class);
			try {
				monthlyInOut.applyChangesToDb(targetCursor);
			} finally {
				targetCursor.close();
			}
		}

		// The properties are written in batches: the first call passes flag 1,
		// the last one passes flag 2 and returns the assigned id.
		List<String> restrictions = entity.getRestrictions();
		// A null list is sent with property id 0 and so fills no property. This call carries the
		// opening flag, so it must stay first.
		int __id11 = restrictions != null ? __ID_restrictions : 0;
		Cursor.collectStringList(cursor, 0L, 1, __id11, restrictions);
		List<String> amenities = entity.getAmenities();
		int __id12 = amenities != null ? __ID_amenities : 0;
		// The remaining lists pass flag 0, so they add to the object opened above without starting
		// or ending it.
		Cursor.collectStringList(cursor, 0L, 0, __id12, amenities);
		List<String> nextSteps = entity.getNextSteps();
		int __id13 = nextSteps != null ? __ID_nextSteps : 0;
		Cursor.collectStringList(cursor, 0L, 0, __id13, nextSteps);
		List<String> afterFirstMonth = entity.getAfterFirstMonth();
		int __id14 = afterFirstMonth != null ? __ID_afterFirstMonth : 0;
		Cursor.collectStringList(cursor, 0L, 0, __id14, afterFirstMonth);
		List<String> additionalRestrictions = entity.getAdditionalRestrictions();
		int __id15 = additionalRestrictions != null ? __ID_additionalRestrictions : 0;
		Cursor.collectStringList(cursor, 0L, 0, __id15, additionalRestrictions);
		// Four nullable strings go out per call; each is paired with its property id, or with 0
		// when it is null.
		String emailAddress = entity.getEmailAddress();
		int __id1 = emailAddress != null ? __ID_emailAddress : 0;
		String accessKey = entity.getAccessKey();
		int __id2 = accessKey != null ? __ID_accessKey : 0;
		String displayId = entity.getDisplayId();
		int __id3 = displayId != null ? __ID_displayId : 0;
		String stallName = entity.getStallName();
		int __id10 = stallName != null ? __ID_stallName : 0;
		Cursor.collect400000(cursor, 0L, 0, __id1, emailAddress, __id2, accessKey, __id3, displayId, __id10, stallName);
		String barcodeContent = entity.getBarcodeContent();
		int __id16 = barcodeContent != null ? __ID_barcodeContent : 0;
		String onlineCommuterRateDescription = entity.getOnlineCommuterRateDescription();
		int __id17 = onlineCommuterRateDescription != null ? __ID_onlineCommuterRateDescription : 0;
		String onlineCommuterRateStart = entity.getOnlineCommuterRateStart();
		int __id18 = onlineCommuterRateStart != null ? __ID_onlineCommuterRateStart : 0;
		String onlineCommuterRateEnd = entity.getOnlineCommuterRateEnd();
		int __id19 = onlineCommuterRateEnd != null ? __ID_onlineCommuterRateEnd : 0;
		Cursor.collect400000(cursor, 0L, 0, __id16, barcodeContent, __id17, onlineCommuterRateDescription, __id18, onlineCommuterRateStart, __id19, onlineCommuterRateEnd);
		String promoCode = entity.getPromoCode();
		int __id27 = promoCode != null ? __ID_promoCode : 0;
		String airportCode = entity.getAirportCode();
		int __id28 = airportCode != null ? __ID_airportCode : 0;
		Reservation.ReservationStatus reservationStatus = entity.getReservationStatus();
		int __id29 = reservationStatus != null ? __ID_reservationStatus : 0;
		Reservation.ReservationType reservationType = entity.getReservationType();
		int __id30 = reservationType != null ? __ID_reservationType : 0;
		// Enums are converted only when present. For a null status the id is 0 and null is passed,
		// so the converter never runs for it.
		Cursor.collect400000(cursor, 0L, 0, __id27, promoCode, __id28, airportCode, __id29, __id29 != 0 ? reservationStatusConverter.convertToDatabaseValue(reservationStatus) : null, __id30, __id30 != 0 ? reservationTypeConverter.convertToDatabaseValue(reservationType) : null);
		Reservation.BarcodeType barcodeType = entity.getBarcodeType();
		int __id31 = barcodeType != null ? __ID_barcodeType : 0;
		Reservation.BluetoothAccessType bluetoothAccessType = entity.getBluetoothAccessType();
		int __id32 = bluetoothAccessType != null ? __ID_bluetoothAccessType : 0;
		Reservation.BluetoothIntegrationType bluetoothIntegrationType = entity.getBluetoothIntegrationType();
		int __id33 = bluetoothIntegrationType != null ? __ID_bluetoothIntegrationType : 0;
		CurrencyType currencyType = entity.getCurrencyType();
		int __id34 = currencyType != null ? __ID_currencyType : 0;
		// The same rule applies to the barcode type, both bluetooth types and the currency.
		Cursor.collect400000(cursor, 0L, 0, __id31, __id31 != 0 ? barcodeTypeConverter.convertToDatabaseValue(barcodeType) : null, __id32, __id32 != 0 ? bluetoothAccessTypeConverter.convertToDatabaseValue(bluetoothAccessType) : null, __id33, __id33 != 0 ? bluetoothIntegrationTypeConverter.convertToDatabaseValue(bluetoothIntegrationType) : null, __id34, __id34 != 0 ? currencyTypeConverter.convertToDatabaseValue(currencyType) : null);
		TimeZone timeZone = entity.getTimeZone();
		int __id35 = timeZone != null ? __ID_timeZone : 0;
		String reviewComment = entity.getReviewComment();
		int __id38 = reviewComment != null ? __ID_reviewComment : 0;
		String lastDayToPark = entity.getLastDayToPark();
		int __id39 = lastDayToPark != null ? __ID_lastDayToPark : 0;
		String postPurchaseInstructions = entity.getPostPurchaseInstructions();
		int __id40 = postPurchaseInstructions != null ? __ID_postPurchaseInstructions : 0;
		// The time zone is stored in its converted form; the other three slots are plain strings.
		Cursor.collect400000(cursor, 0L, 0, __id35, __id35 != 0 ? timeZoneConverter.convertToDatabaseValue(timeZone) : null, __id38, reviewComment, __id39, lastDayToPark, __id40, postPurchaseInstructions);
		// rating may be null. When it is, its id is 0 and 0.0F fills the float slot, so a missing
		// rating stores nothing rather than a zero.
		Float rating = entity.getRating();
		int __id37 = rating != null ? __ID_rating : 0;
		// Unused string and double slots are padded with 0 and null. cityId is taken from the
		// ToOne target id, which the relation step above may have just set.
		Cursor.collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_rentalId, entity.getRentalId(), __ID_renterId, entity.getRenterId(), __ID_cityId, entity.city.getTargetId(), __ID_cancellationMinutes, entity.getCancellationMinutes(), __ID_price, entity.getPrice(), __ID_discount, entity.getDiscount(), __id37, __id37 != 0 ? rating.floatValue() : 0.0F, 0, 0.0);
		Integer subscriptionId = entity.getSubscriptionId();
		int __id4 = subscriptionId != null ? __ID_subscriptionId : 0;
		// subscriptionId follows the same null rule. displayBarcode is sent as an int, so true
		// becomes 1 and false 0.
		Cursor.collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_creditCardId, entity.creditCard.getTargetId(), __ID_facilityId, entity.facility.getTargetId(), __ID_vehicleId, entity.vehicle.getTargetId(), __ID_ixleLixCredit, entity.getIxleLixCredit(), __id4, __id4 != 0 ? subscriptionId.intValue() : 0, __ID_displayBarcode, entity.getDisplayBarcode() ? 1 : 0, 0, 0.0F, 0, 0.0);
		Date startTime = entity.getStartTime();
		int __id5 = startTime != null ? __ID_startTime : 0;
		// Dates are written as epoch milliseconds from getTime; for example, a startTime one
		// second after the epoch stores 1000. A null date uses id 0 and 0L.
		Cursor.collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_monthlyContractId, entity.monthlyContract.getTargetId(), __ID_monthlyInOutId, entity.monthlyInOut.getTargetId(), __id5, __id5 != 0 ? startTime.getTime() : 0L, __ID_hasOnlineCommuterRate, entity.getHasOnlineCommuterRate() ? 1 : 0, __ID_canUpdateReservation, entity.getCanUpdateReservation() ? 1 : 0, __ID_isBusinessRental, entity.isBusinessRental() ? 1 : 0, 0, 0.0F, 0, 0.0);
		Date endTime = entity.getEndTime();
		int __id6 = endTime != null ? __ID_endTime : 0;
		Date exitTime = entity.getExitTime();
		int __id7 = exitTime != null ? __ID_exitTime : 0;
		Date reviewExpirationDate = entity.getReviewExpirationDate();
		int __id36 = reviewExpirationDate != null ? __ID_reviewExpirationDate : 0;
		Cursor.collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __id6, __id6 != 0 ? endTime.getTime() : 0L, __id7, __id7 != 0 ? exitTime.getTime() : 0L, __id36, __id36 != 0 ? reviewExpirationDate.getTime() : 0L, __ID_isCommuterCardEligible, entity.isCommuterCardEligible() ? 1 : 0, __ID_canRefundAsCredit, entity.getCanRefundAsCredit() ? 1 : 0, __ID_isReviewed, entity.isReviewed() ? 1 : 0, 0, 0.0F, 0, 0.0);
		// The last call carries the entity's current id and the closing flag. An id of 0 asks the
		// store to assign a new one, and the returned id is what the entity keeps. These four
		// flags are sent as 1L or 0L because this call takes long slots.
		long __assignedId = Cursor.collect004000(cursor, entity.getId(), 2, __ID_isMobileEnabled, entity.isMobileEnabled() ? 1L : 0L, __ID_isRefundable, entity.isRefundable() ? 1L : 0L, __ID_isCancellable, entity.isCancellable() ? 1L : 0L, __ID_isEligibleForNotifications, entity.isEligibleForNotifications() ? 1L : 0L);
		// The id must be written back before the to-many steps below, whose links refer to this
		// reservation's id.
		entity.setId(__assignedId);

		// Gives the entity the store it was saved in, which its relation fields use to load and
		// save their targets.
		attachEntity(entity);
		// Each to-many list is passed to the base class only after the id and store are set, since
		// saving its links depends on both.
		checkApplyToManyToDb(entity.accessPeriods, FacilityOperatingPeriod.class);
		checkApplyToManyToDb(entity.priceBreakdownItems, PriceBreakdownItem.class);
		checkApplyToManyToDb(entity.redemptionInstructions, ReservationRedemptionInstruction.class);
		checkApplyToManyToDb(entity.reviewPrompts, ReviewPrompt.class);
		checkApplyToManyToDb(entity.addOns, AddOn.class);
		return __assignedId;
	}

	/**
	 * Sets the entity's box store field; put calls it once the id is known.
	 */
	private void attachEntity(Reservation entity) {
		entity.__boxStore = boxStoreForEntities;
	}

	/**
	 * Builds a ReservationCursor from a transaction and a native cursor handle, whenever the store
	 * needs a cursor for this entity.
	 */
	static final class Factory implements CursorFactory<Reservation> {
		@Override
		public Cursor<Reservation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new ReservationCursor(tx, cursor, boxStore);
		}
	}
}
