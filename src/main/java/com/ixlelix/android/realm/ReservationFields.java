/*
 * Names a reservation's Realm fields as string constants, for places where Realm takes field names
 * as strings. Top-level constants are bare names of the reservation's own fields. Each nested
 * class covers one linked object: it holds the link's name in $ and dotted paths into that
 * object's fields. A typo, or a model field renamed without its constant, is not caught at compile
 * time and only surfaces when a query using the string runs.
 */
package com.ixlelix.android.realm;

public final class ReservationFields {
    /**
     * None of the top-level strings contains a dot, so each one addresses a field of the
     * reservation itself rather than a field of a linked object.
     */
    public static final String ACCESS_KEY = "accessKey";
    public static final String PRICE_IN_PENNIES = "priceInPennies";
    public static final String DISPLAY_ID = "displayId";
    public static final String START = "start";
    public static final String END = "end";
    public static final String STALL_NAME = "stallName";
    public static final String MONTHLY_DESCRIPTION = "monthlyDescription";
    public static final String BARCODE_CONTENT = "barcodeContent";
    public static final String CANCELLATION_MINUTES = "cancellationMinutes";
    public static final String IS_CANCELABLE = "isCancelable";
    public static final String LAST_DAY_TO_PARK = "lastDayToPark";
    public static final String FACILITY_ID = "facilityId";
    /**
     * gettingHere has a twin under FACILITY with the facility. prefix, as do timeZoneString,
     * currencySymbol and currencyType below. The bare form tests the reservation's own field, so
     * swapping the two changes which object a query looks at.
     */
    public static final String GETTING_HERE = "gettingHere";
    public static final String RESERVATION_STATUS = "reservationStatus";
    public static final String RESERVATION_TYPE = "reservationType";
    public static final String RENTAL_ID = "rentalId";
    public static final String POST_PURCHASE_INSTRUCTIONS = "postPurchaseInstructions";
    public static final String TIME_ZONE_STRING = "timeZoneString";
    public static final String CAN_UPDATE_RESERVATION = "canUpdateReservation";
    public static final String IS_REFUNDABLE = "isRefundable";
    public static final String IS_REFUNDED = "isRefunded";
    public static final String CAN_REFUND_AS_CREDIT = "canRefundAsCredit";
    /**
     * For example, CURRENCY_SYMBOL is "currencySymbol" while FACILITY.CURRENCY_SYMBOL is
     * "facility.currencySymbol"; only the prefix separates the reservation's value from the linked
     * facility's.
     */
    public static final String CURRENCY_SYMBOL = "currencySymbol";
    public static final String DISCOUNT = "discount";
    public static final String CURRENCY_TYPE = "currencyType";
    public static final String PAYMENT_STATUS = "paymentStatus";
    public static final String USER_ID = "userId";
    public static final String SUBSCRIPTION_ID = "subscriptionId";
    public static final String IATA_CODE = "iataCode";
    public static final String PLATE_NUMBER = "plateNumber";
    public static final String ONLINE_COMMUTER_RATE_START = "onlineCommuterRateStart";
    public static final String ONLINE_COMMUTER_RATE_END = "onlineCommuterRateEnd";
    public static final String ONLINE_COMMUTER_RATE_DESCRIPTION = "onlineCommuterRateDescription";
    public static final String IS_COMMUTER_CARD_ELIGIBLE = "isCommuterCardEligible";
    public static final String IS_BUSINESS_RENTAL = "isBusinessRental";
    public static final String ONLINE_COMMUTER_RATE = "onlineCommuterRate";
    public static final String EXIT_TIME = "exitTime";
    public static final String DISPLAY_BARCODE = "displayBarcode";
    public static final String REVIEW_DATE = "reviewDate";
    public static final String PROFILE_ID = "profileId";
    public static final String RENTER_ID = "renterId";
    public static final String RENTER_EMAIL = "renterEmail";
    /**
     * The constant's name and its string differ; only the string "ixleLixCredit" has to match the
     * model field, and callers refer to it by the constant name.
     */
    public static final String SPOT_HERO_CREDIT = "ixleLixCredit";
    /**
     * The bare email is a different field from CREDIT_CARD.EMAIL, "creditCard.email", which
     * reaches the email of the linked card.
     */
    public static final String EMAIL = "email";

    /**
     * Every nested class here follows one pattern: $ is the link field's own name, and each other
     * constant is $ plus a dot plus a field of the linked object. For example, ID is "facility" +
     * "." + "id" = "facility.id". A renamed link field means editing $ and every path in its
     * class.
     */
    public static final class FACILITY {
        public static final String $ = "facility";
        public static final String ID = "facility.id";
        public static final String OPERATOR_ID = "facility.operatorId";
        public static final String DESCRIPTION = "facility.description";
        public static final String IMAGES = "facility.images";
        public static final String RATING_INFO = "facility.ratingInfo";
        public static final String LATITUDE = "facility.latitude";
        public static final String LONGITUDE = "facility.longitude";
        public static final String CURRENCY_SYMBOL = "facility.currencySymbol";
        public static final String TITLE = "facility.title";
        public static final String AIRPORT = "facility.airport";
        public static final String EXTENSION_ALLOWED = "facility.extensionAllowed";
        public static final String DISPLAY_PRICE_ON_RECEIPT = "facility.displayPriceOnReceipt";
        public static final String ADDRESS = "facility.address";
        public static final String HOURS_OF_OPERATION = "facility.hoursOfOperation";
        public static final String GETTING_HERE = "facility.gettingHere";
        public static final String AMENITIES = "facility.amenities";
        public static final String CITY = "facility.city";
        public static final String STATE = "facility.state";
        public static final String ZIP_CODE = "facility.zipCode";
        public static final String LAST_UPDATED = "facility.lastUpdated";
        public static final String REDEMPTION_INSTRUCTIONS = "facility.redemptionInstructions";
        public static final String IS_LICENSE_PLATE_REQUIRED = "facility.isLicensePlateRequired";
        public static final String TIME_ZONE_STRING = "facility.timeZoneString";
        public static final String CANCEL_POLICY = "facility.cancelPolicy";
        public static final String CURRENCY_TYPE = "facility.currencyType";
        public static final String ADDRESSES = "facility.addresses";
        public static final String BARCODE_TYPE = "facility.barcodeType";
        public static final String RESTRICTIONS = "facility.restrictions";
        public static final String IS_MOBILE_PASS_ENABLED = "facility.isMobilePassEnabled";
        public static final String HEIGHT_RESTRICTION = "facility.heightRestriction";
        public static final String HEIGHT_RESTRICTION_DESCRIPTION =
                "facility.heightRestrictionDescription";
        public static final String SUPPORTED_FEE_TYPES = "facility.supportedFeeTypes";
        public static final String OVERSIZE_DESCRIPTION = "facility.oversizeDescription";
        public static final String OVERSIZE_FEE = "facility.oversizeFee";
        public static final String ORDER = "facility.order";
    }

    public static final class PRICE_BREAKDOWN_FEE {
        public static final String $ = "priceBreakdownFee";
        public static final String TOTAL_PRICE = "priceBreakdownFee.totalPrice";
        public static final String ITEMS = "priceBreakdownFee.items";
    }

    /**
     * The card paths let a condition on the reservation test fields of its linked card, such as
     * "creditCard.deleted" or "creditCard.lastFour", without loading the card first.
     */
    public static final class CREDIT_CARD {
        public static final String $ = "creditCard";
        public static final String CARD_EXTERNAL_ID = "creditCard.cardExternalId";
        public static final String LAST_FOUR = "creditCard.lastFour";
        public static final String EXPIRATION_MONTH = "creditCard.expirationMonth";
        public static final String EXPIRATION_YEAR = "creditCard.expirationYear";
        public static final String IS_ANDROID_PAY = "creditCard.isAndroidPay";
        public static final String EMAIL = "creditCard.email";
        public static final String TYPE = "creditCard.type";
        public static final String ABBREVIATION = "creditCard.abbreviation";
        public static final String CARD_ID = "creditCard.cardId";
        public static final String BUSINESS_ACCOUNT_ID = "creditCard.businessAccountId";
        public static final String LABEL = "creditCard.label";
        public static final String DELETED = "creditCard.deleted";
        public static final String PAYMENT_PROCESSOR = "creditCard.paymentProcessor";
        public static final String WALLET = "creditCard.wallet";
        public static final String COMMUTER_INFO = "creditCard.commuterInfo";

    }

    /**
     * The five path tails match RedemptionInstructionFields one for one (id, text, illustrationId,
     * illustrationVersion, imageUrl), so renaming a field there means editing both classes.
     */
    public static final class REDEMPTION_INSTRUCTIONS {
        public static final String $ = "redemptionInstructions";
        public static final String ID = "redemptionInstructions.id";
        public static final String TEXT = "redemptionInstructions.text";
        public static final String ILLUSTRATION_ID = "redemptionInstructions.illustrationId";
        /**
         * Java joins the split literal at compile time into
         * "redemptionInstructions.illustrationVersion", so it stays a compile-time constant like
         * its neighbours and can still be used in annotations or switch labels.
         */
        public static final String ILLUSTRATION_VERSION = "redemptionInstructions" +
                ".illustrationVersion";
        public static final String IMAGE_URL = "redemptionInstructions.imageUrl";
    }

    /**
     * The tails code, amount and description match ReservationPromoCodeFields, here prefixed with
     * the promoCode link.
     */
    public static final class PROMO_CODE {
        public static final String $ = "promoCode";
        public static final String CODE = "promoCode.code";
        public static final String AMOUNT = "promoCode.amount";
        public static final String DESCRIPTION = "promoCode.description";
    }

    /**
     * The tails match ReviewInformationFields' bare names, and REVIEW_CATEGORIES stops at the link
     * itself. A category field needs one more segment: REVIEW_INFORMATION.$ + "." +
     * ReviewInformationFields.REVIEW_CATEGORIES.SLUG gives
     * "reviewInformation.reviewCategories.slug".
     */
    public static final class REVIEW_INFORMATION {
        public static final String $ = "reviewInformation";
        public static final String RESERVATION_ID = "reviewInformation.reservationId";
        public static final String DO_REVIEW = "reviewInformation.doReview";
        public static final String NOTIFICATION_TIME = "reviewInformation.notificationTime";
        public static final String EXPIRATION = "reviewInformation.expiration";
        public static final String REVIEW_CATEGORIES = "reviewInformation.reviewCategories";
        public static final String SHOW_CLOSE_BUTTON = "reviewInformation.showCloseButton";
    }

    public static final class USER_VEHICLE_PROFILE {
        public static final String $ = "userVehicleProfile";
        public static final String ID = "userVehicleProfile.id";
        public static final String NAME = "userVehicleProfile.name";
        public static final String LICENSE_PLATE = "userVehicleProfile.licensePlate";
        public static final String IS_DEFAULT = "userVehicleProfile.isDefault";
        public static final String IS_UNLISTED = "userVehicleProfile.isUnlisted";
        public static final String IS_OVERSIZE = "userVehicleProfile.isOversize";
        public static final String COLOR = "userVehicleProfile.color";
        public static final String VEHICLE_INFO = "userVehicleProfile.vehicleInfo";
    }

    /**
     * Unlike the other groups, these tails carry an m prefix (mId, mTitle, mLatitude, mLongitude,
     * mSlug). They follow the linked class's actual field names, not the constant names, so
     * renaming a field there must be mirrored in these strings.
     */
    public static final class CITY {
        public static final String $ = "city";
        public static final String ID = "city.mId";
        public static final String TITLE = "city.mTitle";
        public static final String LATITUDE = "city.mLatitude";
        public static final String LONGITUDE = "city.mLongitude";
        public static final String SLUG = "city.mSlug";
    }

    public static final class BLUETOOTH_INTEGRATION_DETAILS {
        public static final String $ = "bluetoothIntegrationDetails";
        public static final String PARKING_PASS_TYPE = "bluetoothIntegrationDetails.parkingPassType";
        public static final String INTEGRATION_TYPE = "bluetoothIntegrationDetails.integrationType";
    }

    /**
     * Paired paths such as START_TIME and START_TIME_FORMATTED, or START_DAY_INT and
     * START_DAY_STRING, name separate fields, so a condition on one does not test the other.
     */
    public static final class ACCESS_HOURS {
        public static final String $ = "accessHours";
        public static final String ALWAYS_OPEN = "accessHours.alwaysOpen";
        public static final String START_TIME = "accessHours.startTime";
        public static final String START_TIME_FORMATTED = "accessHours.startTimeFormatted";
        public static final String END_TIME = "accessHours.endTime";
        public static final String END_TIME_FORMATTED = "accessHours.endTimeFormatted";
        public static final String START_DAY_INT = "accessHours.startDayInt";
        public static final String START_DAY_STRING = "accessHours.startDayString";
        public static final String END_DAY_INT = "accessHours.endDayInt";
        public static final String END_DAY_STRING = "accessHours.endDayString";
        public static final String HOURS_TYPE = "accessHours.hoursType";
    }
}
