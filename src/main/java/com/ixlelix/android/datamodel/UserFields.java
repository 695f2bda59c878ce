/*
 * Holds string names for the user record's fields, so other code can refer to them by constant
 * instead of by literal. Top-level constants name fields of the user itself. Each nested class
 * covers one linked collection or object: its $ holds that association's name, and every other
 * member is $ joined to a child field with a dot, giving paths such as "vehicles.licensePlate".
 * All values are compile-time constants, so the compiler copies them into any class that reads
 * them, and changing one means rebuilding those classes too.
 */
package com.ixlelix.android.datamodel;

public final class UserFields {
    /**
     * Top-level constants carry no prefix; each is just the user field's own name.
     */
    public static final String LOCAL_ID = "localId";
    public static final String USER_ID = "userId";
    public static final String EMAIL = "email";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String IS_ANONYMOUS = "isAnonymous";
    public static final String HAS_USABLE_PASSWORD = "hasUsablePassword";
    public static final String REQUIRED_EMAIL_VERIFICATION = "requiredEmailVerification";
    public static final String IXLELIX_CREDIT = "ixlelixCredit";
    public static final String REFERRAL_CODE = "referralCode";
    public static final String CREDIT_PER_REFERRAL = "creditPerReferral";
    public static final String CREDIT_FOR_REFEREE = "creditForReferee";

    /* Association fields */
    public static final class VEHICLES {
        /**
         * $ is the association name itself, and the members below prefix it, so NAME resolves to
         * "vehicles.name".
         */
        public static final String $ = "vehicles";
        /**
         * $ is a constant and + here joins two constants, so ID is itself a compile-time constant
         * and can serve as a switch case label or an annotation value.
         */
        public static final String ID = $ + ".id";
        public static final String NAME = $ + ".name";
        public static final String COLOR = $ + ".color";
        public static final String IS_OVERSIZE = $ + ".isOversize";
        public static final String IS_DEFAULT = $ + ".isDefault";
        public static final String LICENSE_PLATE = $ + ".licensePlate";
        public static final String IS_UNLISTED = $ + ".isUnlisted";
        /**
         * Names the nested object only. A deeper path such as "vehicles.vehicleInfo.make" is not
         * defined here and would have to be built by joining this value, a dot and a
         * VehicleInfoFields name.
         */
        public static final String VEHICLE_INFO = $ + ".vehicleInfo";
    }

    /**
     * VALUE addresses one field on each provider entry, giving "socialAuthProviders.value".
     */
    public static final class SOCIAL_AUTH_PROVIDERS {
        public static final String $ = "socialAuthProviders";
        public static final String VALUE = $ + ".value";
    }

    /**
     * The suffixes match those in UserSearchFields.SAVED_PLACE, so only the prefix differs:
     * "savedPlaces.type" here, "savedPlace.type" there.
     */
    public static final class SAVED_PLACES {
        public static final String $ = "savedPlaces";
        public static final String SAVED_PLACE_ID = $ + ".savedPlaceId";
        public static final String DISPLAY_NAME = $ + ".displayName";
        public static final String DISPLAY_ADDRESS = $ + ".displayAddress";
        public static final String GOOGLE_PLACE_ID = $ + ".googlePlaceId";
        public static final String TYPE = $ + ".type";
        public static final String LATITUDE = $ + ".latitude";
        public static final String LONGITUDE = $ + ".longitude";
    }

    /**
     * The suffixes repeat the top-level names of UserProfileFields. INTEGRATIONS,
     * EXPENSE_FREQUENCY and RESELLER_AGREEMENT stop at the association, and UserProfileFields
     * supplies the names below them.
     */
    public static final class PROFILES {
        public static final String $ = "profiles";
        public static final String ID = $ + ".id";
        public static final String PROFILE_TYPE = $ + ".profileType";
        public static final String EMAIL = $ + ".email";
        public static final String DEFAULT_CARD_ID = $ + ".defaultCardId";
        public static final String INTEGRATIONS = $ + ".integrations";
        public static final String EXPENSE_FREQUENCY = $ + ".expenseFrequency";
        public static final String RESELLER_AGREEMENT = $ + ".resellerAgreement";
    }

    /**
     * This plate collection names REGION, DEFAULT_PLATE, ID and USER_ID fields. The plate nested
     * in a vehicle (UserVehicleFields.LICENSE_PLATE) names plateNumber and state, so only
     * PLATE_NUMBER's suffix is shared.
     */
    public static final class LICENSE_PLATES {
        public static final String $ = "licensePlates";
        public static final String ID = $ + ".id";
        public static final String DEFAULT_PLATE = $ + ".defaultPlate";
        public static final String PLATE_NUMBER = $ + ".plateNumber";
        public static final String REGION = $ + ".region";
        public static final String USER_ID = $ + ".userId";
    }

    /**
     * This is the longest group, but each name is still only $ plus a dot plus the child field;
     * for example, ZIP_CODE is "favoriteFacilities.zipCode".
     */
    public static final class FAVORITE_FACILITIES {
        public static final String $ = "favoriteFacilities";
        public static final String ID = $ + ".id";
        public static final String OPERATOR_ID = $ + ".operatorId";
        public static final String TITLE = $ + ".title";
        public static final String DESCRIPTION = $ + ".description";
        public static final String ORDER = $ + ".order";
        public static final String AIRPORT = $ + ".airport";
        public static final String HEIGHT_RESTRICTION = $ + ".heightRestriction";
        public static final String BARCODE_TYPE = $ + ".barcodeType";
        public static final String RATING_INFO = $ + ".ratingInfo";
        public static final String SUPPORTED_FEE_TYPES = $ + ".supportedFeeTypes";
        public static final String IMAGES = $ + ".images";
        public static final String DISPLAY_PRICE_ON_RECEIPT = $ + ".displayPriceOnReceipt";
        public static final String IS_LICENSE_PLATE_REQUIRED = $ + ".isLicensePlateRequired";
        public static final String IS_MOBILE_PASS_ENABLED = $ + ".isMobilePassEnabled";
        public static final String AMENITIES = $ + ".amenities";
        public static final String ADDRESS = $ + ".address";
        public static final String ADDRESSES = $ + ".addresses";
		public static final String LATITUDE = $ + ".latitude";
        public static final String LONGITUDE = $ + ".longitude";
        public static final String CITY = $ + ".city";
        public static final String STATE = $ + ".state";
        public static final String ZIP_CODE = $ + ".zipCode";
        public static final String LAST_UPDATED = $ + ".lastUpdated";
        public static final String TIME_ZONE_STRING = $ + ".timeZoneString";
        public static final String CANCEL_POLICY = $ + ".cancelPolicy";
        public static final String HOURS_OF_OPERATION = $ + ".hoursOfOperation";
        public static final String OVERSIZE_DESCRIPTION = $ + ".oversizeDescription";
        public static final String HEIGHT_RESTRICTION_DESCRIPTION = $ + ".heightRestrictionDescription";
        public static final String OVERSIZE_FEE = $ + ".oversizeFee";
        public static final String EXTENSION_ALLOWED = $ + ".extensionAllowed";
        public static final String RESTRICTIONS = $ + ".restrictions";
        public static final String REDEMPTION_INSTRUCTIONS = $ + ".redemptionInstructions";
        public static final String GETTING_HERE = $ + ".gettingHere";
        public static final String CURRENCY_TYPE = $ + ".currencyType";
        public static final String CURRENCY_SYMBOL = $ + ".currencySymbol";
    }

    /**
     * CURRENCY_TYPE and CURRENCY_SYMBOL reuse the suffixes found under FAVORITE_FACILITIES, so the
     * two pairs differ only by prefix.
     */
    public static final class CREDIT_WALLET_ITEMS {
        public static final String $ = "creditWalletItems";
        public static final String DISPLAY_AMOUNT = $ + ".displayAmount";
        public static final String AMOUNT = $ + ".amount";
        public static final String CURRENCY_TYPE = $ + ".currencyType";
        public static final String CURRENCY_SYMBOL = $ + ".currencySymbol";
    }

    public static final class CREDIT_CARDS {
        public static final String $ = "creditCards";
        public static final String CARD_EXTERNAL_ID = $ + ".cardExternalId";
        public static final String CARD_ID = $ + ".cardId";
        public static final String EXPIRATION_MONTH = $ + ".expirationMonth";
        public static final String EXPIRATION_YEAR = $ + ".expirationYear";
        public static final String LAST_FOUR = $ + ".lastFour";
        public static final String LABEL = $ + ".label";
        public static final String BUSINESS_ACCOUNT_ID = $ + ".businessAccountId";
        public static final String ABBREVIATION = $ + ".abbreviation";
        public static final String COMMUTER_INFO = $ + ".commuterInfo";
        public static final String PAYMENT_PROCESSOR = $ + ".paymentProcessor";
        public static final String TYPE = $ + ".type";
        public static final String EMAIL = $ + ".email";
        public static final String WALLET = $ + ".wallet";
        public static final String DELETED = $ + ".deleted";
        public static final String IS_ANDROID_PAY = $ + ".isAndroidPay";
    }

    /**
     * The prefix is a separate association name, so ID resolves to
     * "commuterCardEligibleFavoriteFacilities.id", distinct from FAVORITE_FACILITIES.ID.
     */
    public static final class COMMUTER_CARD_ELIGIBLE_FAVORITE_FACILITIES {
        public static final String $ = "commuterCardEligibleFavoriteFacilities";
        public static final String ID = $ + ".id";
        public static final String ELIGIBLE = $ + ".eligible";
    }

}
