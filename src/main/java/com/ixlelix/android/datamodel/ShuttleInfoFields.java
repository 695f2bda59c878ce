/*
 * String keys for ShuttleInfo's fields by their Java names, not their JSON keys, with nested
 * classes building dotted paths into images and hours.
 */
package com.ixlelix.android.datamodel;

public final class ShuttleInfoFields {
    /**
     * Image paths are literal suffixes; for example, CENTER_X is "images.centerX".
     */
    public static final class IMAGES {
        public static final String $ = "images";
        public static final String URL_TEMPLATE = $ + ".urlTemplate";
        public static final String VERSION = $ + ".version";
        public static final String CENTER_X = $ + ".centerX";
        public static final String ID = $ + ".id";
        public static final String URL = $ + ".url";
        public static final String CENTER_Y = $ + ".centerY";
    }

    /**
     * Takes only the nested roots, so PERIODS is "hoursOfOperation.periods". Appending a suffix
     * such as ".startTime" reaches a period field.
     */
    public static final class HOURS_OF_OPERATION {
        public static final String $ = "hoursOfOperation";
        public static final String TEXT = $ + "." + HoursOfOperationFields.TEXT.$;
        public static final String PERIODS = $ + "." + HoursOfOperationFields.PERIODS.$;
    }

    public static final String TYPE = "type";
    public static final String PHONE = "phone";
    public static final String DURATION = "duration";
    public static final String FAST_FREQUENCY = "fastFrequency";
    public static final String SLOW_FREQUENCY = "slowFrequency";
}
