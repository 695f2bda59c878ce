/*
 * String keys for the stored fields of one operating period: an hours type, an always-open flag,
 * and start and end times, each with integer-day, day-string and formatted-time variants.
 * HoursOfOperationFields.PERIODS and ReservationFields.ACCESS_HOURS build their dotted paths from
 * these keys.
 */
package com.ixlelix.android.datamodel;

public final class OperationPeriodFields {
    public static final String HOURS_TYPE = "hoursType";
    public static final String ALWAYS_OPEN = "alwaysOpen";
    public static final String END_TIME = "endTime";
    public static final String END_DAY_INT = "endDayInt";
    public static final String END_DAY_STRING = "endDayString";
    public static final String END_TIME_FORMATTED = "endTimeFormatted";
    public static final String START_TIME = "startTime";
    public static final String START_DAY_STRING = "startDayString";
    public static final String START_DAY_INT = "startDayInt";
    public static final String START_TIME_FORMATTED = "startTimeFormatted";
}
