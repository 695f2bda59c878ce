/*
 * Collects string keys for querying a reservation's stored fields. Top-level constants name the
 * reservation's own fields. Each nested class names a linked member and builds dotted paths into
 * it, such as "facility.city". Some nested classes write child keys as literals, and others reuse
 * a child constants class, so a rename in OperationPeriodFields, ReservationPromoCodeFields,
 * ReviewInformationFields, PriceBreakdownFeeFields or RedemptionInstructionFields flows into these
 * paths. All values are compile-time constant expressions, so the compiler inlines them into
 * callers, and a change reaches only classes that are recompiled.
 */
package com.ixlelix.android.datamodel;

public final class ReservationFields {
    /**
     * Facility paths are literal suffixes, and none of them come from another constants class, so
     * renaming a facility field needs a matching edit here. For example, LATITUDE is
     * "facility.latitude".
     */
    public static final class FACILITY {
        public static final String $ = "facility";
        public static final String ID = $ + ".id";
        public static final String HEIGHT_RESTRICTION = $ + ".heightRestriction";
        public static final String IS_LICENSE_PLATE_REQUIRED = $ + ".isLicensePlateRequired";
        public static final String IS_MOBILE_PASS_ENABLED = $ + ".isMobilePassEnabled";
        /**
         * IMAGES, RATING_INFO, HOURS_OF_OPERATION, REDEMPTION_INSTRUCTIONS, ADDRESSES and
         * AMENITIES end at a member name with no deeper segment. A deeper path is formed by
         * appending "." and the child key.
         */
        public static final String IMAGES = $ + ".images";
        public static final String TITLE = $ + ".title";
        public static final String ADDRESS = $ + ".address";
        public static final String CITY = $ + ".city";
        public static final String STATE = $ + ".state";
        public static final String ZIP_CODE = $ + ".zipCode";
        public static final String LATITUDE = $ + ".latitude";
        public static final String LONGITUDE = $ + ".longitude";
        public static final String SUPPORTED_FEE_TYPES = $ + ".supportedFeeTypes";
        public static final String RESTRICTIONS = $ + ".restrictions";
        public static final String CANCEL_POLICY = $ + ".cancelPolicy";
        public static final String RATING_INFO = $ + ".ratingInfo";
        public static final String GETTING_HERE = $ + ".gettingHere";
        public static final String HEIGHT_RESTRICTION_DESCRIPTION = $ + ".heightRestrictionDescription";
        public static final String HOURS_OF_OPERATION = $ + ".hoursOfOperation";
        public static final String REDEMPTION_INSTRUCTIONS = $ + ".redemptionInstructions";
        public static final String EXTENSION_ALLOWED = $ + ".extensionAllowed";
        public static final String OPERATOR_ID = $ + ".operatorId";
        public static final String AIRPORT = $ + ".airport";
        public static final String OVERSIZE_FEE = $ + ".oversizeFee";
        public static final String OVERSIZE_DESCRIPTION = $ + ".oversizeDescription";
        public static final String DISPLAY_PRICE_ON_RECEIPT = $ + ".displayPriceOnReceipt";
        public static final String ADDRESSES = $ + ".addresses";
        public static final String DESCRIPTION = $ + ".description";
        public static final String LAST_UPDATED = $ + ".lastUpdated";
        public static final String ORDER = $ + ".order";
        public static final String AMENITIES = $ + ".amenities";
        public static final String BARCODE_TYPE = $ + ".barcodeType";
        public static final String CURRENCY_SYMBOL = $ + ".currencySymbol";
        public static final String CURRENCY_TYPE = $ + ".currencyType";
        public static final String TIME_ZONE_STRING = $ + ".timeZoneString";
    }

    /**
     * Promo code paths reuse ReservationPromoCodeFields, so CODE evaluates to "promoCode.code".
     */
    public static final class PROMO_CODE {
        public static final String $ = "promoCode";
        public static final String DESCRIPTION = $ + "." + ReservationPromoCodeFields.DESCRIPTION;
        public static final String AMOUNT = $ + "." + ReservationPromoCodeFields.AMOUNT;
        public static final String CODE = $ + "." + ReservationPromoCodeFields.CODE;
    }

    /**
     * Card paths are literal suffixes; for example, LAST_FOUR is "creditCard.lastFour".
     * COMMUTER_INFO ends at the member name.
     */
    public static final class CREDIT_CARD {
        public static final String $ = "creditCard";
        public static final String CARD_ID = $ + ".cardId";
        public static final String LAST_FOUR = $ + ".lastFour";
        public static final String TYPE = $ + ".type";
        public static final String ABBREVIATION = $ + ".abbreviation";
        public static final String EXPIRATION_MONTH = $ + ".expirationMonth";
        public static final String EXPIRATION_YEAR = $ + ".expirationYear";
        public static final String BUSINESS_ACCOUNT_ID = $ + ".businessAccountId";
        public static final String LABEL = $ + ".label";
        public static final String CARD_EXTERNAL_ID = $ + ".cardExternalId";
        public static final String EMAIL = $ + ".email";
        public static final String DELETED = $ + ".deleted";
        public static final String WALLET = $ + ".wallet";
        public static final String PAYMENT_PROCESSOR = $ + ".paymentProcessor";
        public static final String IS_ANDROID_PAY = $ + ".isAndroidPay";
        public static final String COMMUTER_INFO = $ + ".commuterInfo";
    }

    /**
     * These suffixes carry an m prefix, so SLUG is "city.mSlug", not "city.slug". A query path
     * must use these exact strings.
     */
    public static final class CITY {
        public static final String $ = "city";
        public static final String SLUG = $ + ".mSlug";
        public static final String TITLE = $ + ".mTitle";
        public static final String LATITUDE = $ + ".mLatitude";
        public static final String LONGITUDE = $ + ".mLongitude";
        public static final String ID = $ + ".mId";
    }

    /**
     * Fee paths reuse PriceBreakdownFeeFields: TOTAL_PRICE is "priceBreakdownFee.totalPrice", and
     * ITEMS takes only the list root, "priceBreakdownFee.items". Item keys such as
     * PriceBreakdownFeeFields.ITEMS.TOTAL_PRICE already begin with "items.", so
     * "priceBreakdownFee." plus that constant yields "priceBreakdownFee.items.totalPrice".
     */
    public static final class PRICE_BREAKDOWN_FEE {
        public static final String $ = "priceBreakdownFee";
        public static final String TOTAL_PRICE = $ + "." + PriceBreakdownFeeFields.TOTAL_PRICE;
        public static final String ITEMS = $ + "." + PriceBreakdownFeeFields.ITEMS.$;
    }

    /**
     * Two literal paths, for example PARKING_PASS_TYPE as
     * "bluetoothIntegrationDetails.parkingPassType".
     */
    public static final class BLUETOOTH_INTEGRATION_DETAILS {
        public static final String $ = "bluetoothIntegrationDetails";
        public static final String PARKING_PASS_TYPE = $ + ".parkingPassType";
        public static final String INTEGRATION_TYPE = $ + ".integrationType";
    }

    /**
     * Review paths reuse ReviewInformationFields, and REVIEW_CATEGORIES takes only that class's
     * nested root, giving "reviewInformation.reviewCategories". Category keys such as
     * ReviewInformationFields.REVIEW_CATEGORIES.SLUG are "reviewCategories.slug" and need
     * "reviewInformation." in front of them.
     */
    public static final class REVIEW_INFORMATION {
        public static final String $ = "reviewInformation";
        public static final String RESERVATION_ID = $ + "." + ReviewInformationFields.RESERVATION_ID;
        public static final String DO_REVIEW = $ + "." + ReviewInformationFields.DO_REVIEW;
        public static final String SHOW_CLOSE_BUTTON = $ + "." + ReviewInformationFields.SHOW_CLOSE_BUTTON;
        public static final String EXPIRATION = $ + "." + ReviewInformationFields.EXPIRATION;
        public static final String NOTIFICATION_TIME = $ + "." + ReviewInformationFields.NOTIFICATION_TIME;
        public static final String REVIEW_CATEGORIES = $ + "." + ReviewInformationFields.REVIEW_CATEGORIES.$;
    }

    /**
     * These reuse the same OperationPeriodFields keys as HoursOfOperationFields.PERIODS, but under
     * "accessHours" instead of "periods", so START_TIME is "accessHours.startTime".
     */
    public static final class ACCESS_HOURS {
        public static final String $ = "accessHours";
        public static final String HOURS_TYPE = $ + "." + OperationPeriodFields.HOURS_TYPE;
        public static final String ALWAYS_OPEN = $ + "." + OperationPeriodFields.ALWAYS_OPEN;
        public static final String END_TIME = $ + "." + OperationPeriodFields.END_TIME;
        public static final String END_DAY_INT = $ + "." + OperationPeriodFields.END_DAY_INT;
        public static final String END_DAY_STRING = $ + "." + OperationPeriodFields.END_DAY_STRING;
        public static final String END_TIME_FORMATTED = $ + "." + OperationPeriodFields.END_TIME_FORMATTED;
        public static final String START_TIME = $ + "." + OperationPeriodFields.START_TIME;
        public static final String START_DAY_STRING = $ + "." + OperationPeriodFields.START_DAY_STRING;
        public static final String START_DAY_INT = $ + "." + OperationPeriodFields.START_DAY_INT;
        public static final String START_TIME_FORMATTED = $ + "." + OperationPeriodFields.START_TIME_FORMATTED;
    }

    /**
     * Vehicle profile paths are literal suffixes; LICENSE_PLATE and VEHICLE_INFO end at the member
     * name.
     */
    public static final class USER_VEHICLE_PROFILE {
        public static final String $ = "userVehicleProfile";
        public static final String COLOR = $ + ".color";
        public static final String IS_DEFAULT = $ + ".isDefault";
        public static final String IS_OVERSIZE = $ + ".isOversize";
        public static final String LICENSE_PLATE = $ + ".licensePlate";
        public static final String NAME = $ + ".name";
        public static final String VEHICLE_INFO = $ + ".vehicleInfo";
        public static final String ID = $ + ".id";
        public static final String IS_UNLISTED = $ + ".isUnlisted";
    }

    /**
     * Instruction paths reuse RedemptionInstructionFields; for example, IMAGE_URL is
     * "redemptionInstructions.imageUrl".
     */
    public static final class REDEMPTION_INSTRUCTIONS {
        public static final String $ = "redemptionInstructions";
        public static final String TEXT = $ + "." + RedemptionInstructionFields.TEXT;
        public static final String ILLUSTRATION_ID = $ + "." + RedemptionInstructionFields.ILLUSTRATION_ID;
        public static final String ID = $ + "." + RedemptionInstructionFields.ID;
        public static final String IMAGE_URL = $ + "." + RedemptionInstructionFields.IMAGE_URL;
        public static final String ILLUSTRATION_VERSION = $ + "." + RedemptionInstructionFields.ILLUSTRATION_VERSION;
    }

    /**
     * Top-level keys name fields on the reservation itself and carry no prefix. GETTING_HERE here
     * is "gettingHere", separate from FACILITY.GETTING_HERE, which is "facility.gettingHere".
     */
    public static final String USER_ID = "userId";
    public static final String PLATE_NUMBER = "plateNumber";
    public static final String PROFILE_ID = "profileId";
    public static final String EMAIL = "email";
    public static final String RESERVATION_STATUS = "reservationStatus";
    public static final String START = "start";
    public static final String END = "end";
    public static final String DISCOUNT = "discount";
    public static final String LAST_DAY_TO_PARK = "lastDayToPark";
    public static final String GETTING_HERE = "gettingHere";
    public static final String DISPLAY_BARCODE = "displayBarcode";
    public static final String PAYMENT_STATUS = "paymentStatus";
    public static final String DISPLAY_ID = "displayId";
    public static final String SPOT_HERO_CREDIT = "ixleLixCredit";
    public static final String IS_CANCELABLE = "isCancelable";
    public static final String CANCELLATION_MINUTES = "cancellationMinutes";
    public static final String BARCODE_CONTENT = "barcodeContent";
    public static final String ACCESS_KEY = "accessKey";
    public static final String POST_PURCHASE_INSTRUCTIONS = "postPurchaseInstructions";
    public static final String RENTAL_ID = "rentalId";
    public static final String RENTER_ID = "renterId";
    public static final String RENTER_EMAIL = "renterEmail";
    public static final String SUBSCRIPTION_ID = "subscriptionId";
    /**
     * "facilityId" names a field on the reservation, whereas FACILITY.ID is "facility.id" on the
     * linked facility.
     */
    public static final String FACILITY_ID = "facilityId";
    public static final String EXIT_TIME = "exitTime";
    public static final String CAN_REFUND_AS_CREDIT = "canRefundAsCredit";
    public static final String PRICE_IN_PENNIES = "priceInPennies";
    public static final String IATA_CODE = "iataCode";
    public static final String ONLINE_COMMUTER_RATE = "onlineCommuterRate";
    public static final String ONLINE_COMMUTER_RATE_DESCRIPTION = "onlineCommuterRateDescription";
    public static final String STALL_NAME = "stallName";
    public static final String ONLINE_COMMUTER_RATE_START = "onlineCommuterRateStart";
    public static final String ONLINE_COMMUTER_RATE_END = "onlineCommuterRateEnd";
    public static final String MONTHLY_DESCRIPTION = "monthlyDescription";
    public static final String IS_BUSINESS_RENTAL = "isBusinessRental";
    /**
     * CURRENCY_TYPE, CURRENCY_SYMBOL and TIME_ZONE_STRING also appear under FACILITY. These
     * top-level keys name fields on the reservation, and the FACILITY ones name fields on the
     * linked facility.
     */
    public static final String CURRENCY_TYPE = "currencyType";
    public static final String CURRENCY_SYMBOL = "currencySymbol";
    public static final String RESERVATION_TYPE = "reservationType";
    public static final String CAN_UPDATE_RESERVATION = "canUpdateReservation";
    public static final String TIME_ZONE_STRING = "timeZoneString";
    public static final String IS_COMMUTER_CARD_ELIGIBLE = "isCommuterCardEligible";
    public static final String REVIEW_DATE = "reviewDate";
    public static final String IS_REFUNDABLE = "isRefundable";
    public static final String IS_REFUNDED = "isRefunded";
}
