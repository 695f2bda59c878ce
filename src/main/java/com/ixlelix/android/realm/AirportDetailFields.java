/*
 * Gives string names for AirportDetail fields, for code that names a field by string, such as a
 * Realm query. Top-level constants name a field of AirportDetail itself. Each nested class names
 * one linked object, with $ for the link field and the other constants as dotted paths into it.
 * The strings follow the Java field names, not the JSON keys, so LOWEST_DAILY_RATE is
 * lowestDailyRate rather than lowest_daily_rate.
 */
package com.ixlelix.android.realm;

/**
 * Parameterized String constants for fields within the {@link AirportDetail}.
 */
@SuppressWarnings({"HardCodedStringLiteral", "ClassNamingConvention", "PublicInnerClass", "WeakerAccess"})
public final class AirportDetailFields {
    public static final String LOWEST_DAILY_RATE = "lowestDailyRate";

    @SuppressWarnings("ClassNamingConvention")
    public static final class DETAILS {
        /**
         * $ is the bare link name; the dotted constants below match the seven fields of
         * AirportDetailDescription.
         */
        public static final String $ = "details";
        public static final String CODE = "details.code";
        public static final String LATITUDE = "details.latitude";
        public static final String LONGITUDE = "details.longitude";
        public static final String NAME = "details.name";
        public static final String SPOT_TYPE = "details.spotType";
        public static final String TITLE = "details.title";
        public static final String URL = "details.url";
    }

    public static final class REDEMPTION_INSTRUCTION {
        /**
         * arrival and departure are the two list fields of AirportRedemptionInstructions.
         */
        public static final String $ = "redemptionInstruction";
        public static final String ARRIVAL = "redemptionInstruction.arrival";
        public static final String DEPARTURE = "redemptionInstruction.departure";
    }

    @SuppressWarnings("ClassNamingConvention")
    public static final class SHUTTLE_INFO {
        /**
         * The part after shuttleInfo. names a field inside the linked object that the shuttleInfo
         * field holds.
         */
        public static final String $ = "shuttleInfo";
        public static final String DURATION = "shuttleInfo.duration";
        public static final String FAST_FREQUENCY = "shuttleInfo.fastFrequency";
        public static final String HOURS_OF_OPERATION = "shuttleInfo.hoursOfOperation";
        public static final String IMAGES = "shuttleInfo.images";
        public static final String PHONE = "shuttleInfo.phone";
        public static final String SLOW_FREQUENCY = "shuttleInfo.slowFrequency";
        public static final String TYPE = "shuttleInfo.type";
    }
}
