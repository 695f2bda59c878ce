/*
 * Holds string keys for the fields of an hours-of-operation record. Each nested class builds
 * dotted paths into a linked child: PERIODS puts "periods." before every OperationPeriodFields
 * key, and TEXT puts "text." before RealmStringFields.VALUE.
 */
package com.ixlelix.android.datamodel;

public final class HoursOfOperationFields {
    public static final class PERIODS {
        public static final String $ = "periods";
        /**
         * Every value is a compile-time constant expression, so the compiler copies it into
         * calling classes, and a rename in OperationPeriodFields reaches only callers that are
         * recompiled. For example, HOURS_TYPE evaluates to "periods.hoursType".
         */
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

    public static final class TEXT {
        public static final String $ = "text";
        public static final String VALUE = $ + "." + RealmStringFields.VALUE;
    }
}
