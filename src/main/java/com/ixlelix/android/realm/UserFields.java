/*
 * Collects the string names of a user record's fields and, in one nested class per linked object,
 * dot-joined paths into that link's fields, such as "vehicles.color". VEHICLES and PROFILES build
 * their paths from the constants of UserVehicleFields and UserProfileFields, so renaming a child
 * field there carries through to them. The other nested classes spell each path out as a literal,
 * so their prefixes must be edited by hand if $ changes. Every value is a compile-time constant,
 * so classes that use them copy the text in at compile time and must be recompiled after any
 * change here.
 */
package com.ixlelix.android.realm;

/**
 * Top-level constants name fields held directly on the user; EMAIL and USER_ID here differ from
 * PROFILES.EMAIL and LICENSE_PLATES.USER_ID, which reach into linked records.
 */
public final class UserFields {
    public static final String REQUIRED_EMAIL_VERIFICATION = "requiredEmailVerification";
    public static final String CREDIT_FOR_REFEREE = "creditForReferee";
    public static final String HAS_USABLE_PASSWORD = "hasUsablePassword";
    public static final String IS_ANONYMOUS = "isAnonymous";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String IXLELIX_CREDIT = "ixlelixCredit";
    public static final String CREDIT_PER_REFERRAL = "creditPerReferral";
    public static final String REFERRAL_CODE = "referralCode";
    public static final String LOCAL_ID = "localId";
    public static final String USER_ID = "userId";
    public static final String EMAIL = "email";

    /**
     * $ is the link's own name, and each other constant is $, a dot and a child name;
     * LICENSE_PLATE and VEHICLE_INFO take the child class's $, so VEHICLES.LICENSE_PLATE is
     * "vehicles.licensePlate" and stops at the link rather than at one of its fields.
     */
    public static final class VEHICLES {
        public static final String $ = "vehicles";
        public static final String IS_OVERSIZE = $ +  "." + UserVehicleFields.IS_OVERSIZE;
        /**
         * To go one level deeper, join again: VEHICLES.$ + "." +
         * UserVehicleFields.LICENSE_PLATE.PLATE_NUMBER gives "vehicles.licensePlate.plateNumber".
         */
        public static final String LICENSE_PLATE = $ +  "." + UserVehicleFields.LICENSE_PLATE.$;
        public static final String COLOR = $ + "." + UserVehicleFields.COLOR;
        public static final String NAME = $ + "." + UserVehicleFields.NAME;
        public static final String ID = $ + "." + UserVehicleFields.ID;
        public static final String IS_DEFAULT = $ + "." + UserVehicleFields.IS_DEFAULT;
        public static final String VEHICLE_INFO = $ + "." + UserVehicleFields.VEHICLE_INFO.$;
        public static final String IS_UNLISTED = $ + "." + UserVehicleFields.IS_UNLISTED;
    }

    public static final class SOCIAL_AUTH_PROVIDERS {
        public static final String $ = "socialAuthProviders";
        /**
         * VALUE repeats the "socialAuthProviders" prefix as text instead of using $, so the two
         * must be kept equal by hand.
         */
        public static final String VALUE = "socialAuthProviders.value";
    }

    /**
     * Same child names as UserSearchFields.SAVED_PLACE but under the plural "savedPlaces" prefix,
     * so constants from the two classes are not interchangeable.
     */
    public static final class SAVED_PLACES {
        public static final String $ = "savedPlaces";
        public static final String SAVED_PLACE_ID = "savedPlaces.savedPlaceId";
        public static final String DISPLAY_NAME = "savedPlaces.displayName";
        public static final String DISPLAY_ADDRESS = "savedPlaces.displayAddress";
        public static final String LATITUDE = "savedPlaces.latitude";
        public static final String LONGITUDE = "savedPlaces.longitude";
        public static final String GOOGLE_PLACE_ID = "savedPlaces.googlePlaceId";
        public static final String TYPE = "savedPlaces.type";
    }

    /**
     * Built like VEHICLES, from UserProfileFields; EXPENSE_FREQUENCY, INTEGRATIONS and
     * RESELLER_AGREEMENT use the child class's $, giving for example "profiles.integrations".
     */
    public static final class PROFILES {
        public static final String $ = "profiles";
        /**
         * A field inside the expense frequency needs one more join: PROFILES.$ + "." +
         * UserProfileFields.EXPENSE_FREQUENCY.WEEKLY_ENABLED is
         * "profiles.expenseFrequency.weeklyEnabled".
         */
        public static final String EXPENSE_FREQUENCY = $ + "." + UserProfileFields.EXPENSE_FREQUENCY.$;
        public static final String EMAIL = $ + "." + UserProfileFields.EMAIL;
        public static final String DEFAULT_CARD_ID = $ + "." + UserProfileFields.DEFAULT_CARD_ID;
        public static final String PROFILE_TYPE = $ + "." + UserProfileFields.PROFILE_TYPE;
        public static final String INTEGRATIONS = $ + "." + UserProfileFields.INTEGRATIONS.$;
        public static final String RESELLER_AGREEMENT = $ + "." + UserProfileFields.RESELLER_AGREEMENT.$;
        public static final String ID = $ + "." + UserProfileFields.ID;
    }

    /**
     * A link on the user apart from each vehicle's licensePlate; its children (region, userId,
     * defaultPlate, id, plateNumber) are not those of VehicleLicensePlateFields, which has only
     * state and plateNumber.
     */
    public static final class LICENSE_PLATES {
        public static final String $ = "licensePlates";
        public static final String REGION = "licensePlates.region";
        public static final String USER_ID = "licensePlates.userId";
        public static final String DEFAULT_PLATE = "licensePlates.defaultPlate";
        public static final String ID = "licensePlates.id";
        public static final String PLATE_NUMBER = "licensePlates.plateNumber";
    }

    /**
     * Each path is "favoriteFacilities." plus a facility field; since these are literals and not
     * built from another class, a new facility field needs a constant added here by hand in the
     * same form.
     */
    public static final class FAVORITE_FACILITIES {
        public static final String $ = "favoriteFacilities";
        public static final String CITY = "favoriteFacilities.city";
        public static final String CURRENCY_SYMBOL = "favoriteFacilities.currencySymbol";
        public static final String STATE = "favoriteFacilities.state";
        public static final String HEIGHT_RESTRICTION_DESCRIPTION = "favoriteFacilities.heightRestrictionDescription";
        public static final String CURRENCY_TYPE = "favoriteFacilities.currencyType";
        public static final String LATITUDE = "favoriteFacilities.latitude";
        public static final String REDEMPTION_INSTRUCTIONS = "favoriteFacilities.redemptionInstructions";
        public static final String IMAGES = "favoriteFacilities.images";
        public static final String ADDRESS = "favoriteFacilities.address";
        public static final String CANCEL_POLICY = "favoriteFacilities.cancelPolicy";
        public static final String DISPLAY_PRICE_ON_RECEIPT = "favoriteFacilities.displayPriceOnReceipt";
        public static final String EXTENSION_ALLOWED = "favoriteFacilities.extensionAllowed";
        public static final String BARCODE_TYPE = "favoriteFacilities.barcodeType";
        public static final String LONGITUDE = "favoriteFacilities.longitude";
        public static final String TITLE = "favoriteFacilities.title";
        public static final String OVERSIZE_DESCRIPTION = "favoriteFacilities.oversizeDescription";
        public static final String LAST_UPDATED = "favoriteFacilities.lastUpdated";
        public static final String IS_MOBILE_PASS_ENABLED = "favoriteFacilities.isMobilePassEnabled";
        public static final String ADDRESSES = "favoriteFacilities.addresses";
        public static final String RATING_INFO = "favoriteFacilities.ratingInfo";
        public static final String TIME_ZONE_STRING = "favoriteFacilities.timeZoneString";
        public static final String AMENITIES = "favoriteFacilities.amenities";
        public static final String GETTING_HERE = "favoriteFacilities.gettingHere";
        public static final String SUPPORTED_FEE_TYPES = "favoriteFacilities.supportedFeeTypes";
        public static final String IS_LICENSE_PLATE_REQUIRED = "favoriteFacilities.isLicensePlateRequired";
        public static final String OVERSIZE_FEE = "favoriteFacilities.oversizeFee";
        public static final String HEIGHT_RESTRICTION = "favoriteFacilities.heightRestriction";
        public static final String HOURS_OF_OPERATION = "favoriteFacilities.hoursOfOperation";
        public static final String AIRPORT = "favoriteFacilities.airport";
        public static final String RESTRICTIONS = "favoriteFacilities.restrictions";
        public static final String DESCRIPTION = "favoriteFacilities.description";
        public static final String OPERATOR_ID = "favoriteFacilities.operatorId";
        public static final String ORDER = "favoriteFacilities.order";
        public static final String ID = "favoriteFacilities.id";
    }

    public static final class CREDIT_WALLET_ITEMS {
        public static final String $ = "creditWalletItems";
        public static final String DISPLAY_AMOUNT = "creditWalletItems.displayAmount";
        public static final String CURRENCY_TYPE = "creditWalletItems.currencyType";
        public static final String AMOUNT = "creditWalletItems.amount";
        public static final String CURRENCY_SYMBOL = "creditWalletItems.currencySymbol";
    }

    /**
     * CARD_ID and CARD_EXTERNAL_ID name two different stored fields, so a lookup must use
     * whichever one holds the value being matched.
     */
    public static final class CREDIT_CARDS {
        public static final String $ = "creditCards";
        public static final String IS_ANDROID_PAY = "creditCards.isAndroidPay";
        public static final String EXPIRATION_MONTH = "creditCards.expirationMonth";
        public static final String PAYMENT_PROCESSOR = "creditCards.paymentProcessor";
        public static final String LABEL = "creditCards.label";
        public static final String EMAIL = "creditCards.email";
        public static final String BUSINESS_ACCOUNT_ID = "creditCards.businessAccountId";
        public static final String COMMUTER_INFO = "creditCards.commuterInfo";
        public static final String DELETED = "creditCards.deleted";
        public static final String CARD_EXTERNAL_ID = "creditCards.cardExternalId";
        public static final String CARD_ID = "creditCards.cardId";
        public static final String LAST_FOUR = "creditCards.lastFour";
        public static final String EXPIRATION_YEAR = "creditCards.expirationYear";
        public static final String ABBREVIATION = "creditCards.abbreviation";
        public static final String TYPE = "creditCards.type";
        public static final String WALLET = "creditCards.wallet";
    }

    /**
     * Pairs an id with an eligible flag; the path "commuterCardEligibleFavoriteFacilities.id" is
     * separate from FAVORITE_FACILITIES.ID, though both end in "id".
     */
    public static final class COMMUTER_CARD_ELIGIBLE_FAVORITE_FACILITIES {
        public static final String $ = "commuterCardEligibleFavoriteFacilities";
        public static final String ELIGIBLE = "commuterCardEligibleFavoriteFacilities.eligible";
        public static final String ID = "commuterCardEligibleFavoriteFacilities.id";
    }
}
