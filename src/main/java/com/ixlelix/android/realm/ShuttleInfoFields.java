/*
 * Field-name constants for ShuttleInfo. The top-level strings are its Java field names, not its
 * Gson keys; for example, PHONE is "phone" although the JSON key is contact_phone_number.
 */
package com.ixlelix.android.realm;

public final class ShuttleInfoFields {
    public static final String TYPE = "type";
    public static final String PHONE = "phone";
    public static final String SLOW_FREQUENCY = "slowFrequency";
    public static final String FAST_FREQUENCY = "fastFrequency";
    public static final String DURATION = "duration";

    /**
     * $ is the hoursOfOperation link, and TEXT and PERIODS are dotted paths to fields of the
     * linked HoursOfOperation object, for example "hoursOfOperation.text".
     */
    public static final class HOURS_OF_OPERATION {
        public static final String $ = "hoursOfOperation";
        public static final String TEXT = "hoursOfOperation.text";
        public static final String PERIODS = "hoursOfOperation.periods";
    }

    /**
     * images holds FacilityImage objects, so these paths, such as "images.url", reach fields of
     * the listed images through the images link.
     */
    public static final class IMAGES {
        public static final String $ = "images";
        public static final String ID = "images.id";
        public static final String VERSION = "images.version";
        public static final String URL = "images.url";
        public static final String URL_TEMPLATE = "images.urlTemplate";
        public static final String CENTER_X = "images.centerX";
        public static final String CENTER_Y = "images.centerY";
    }
}
