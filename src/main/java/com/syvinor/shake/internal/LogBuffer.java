/*
 * Turns a timestamp string into a coarse elapsed-time TimeFrame measured from now, picking the
 * largest unit whose count reaches 1.
 */
package com.syvinor.shake.internal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class LogBuffer implements TimeCalculator {

    private Date parseDate(String timestamp) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZZZ", Locale.US);
        dateFormat.setTimeZone(TimeZone.getDefault());

        if (timestamp != null) {
            try {
                // Keeps only the first three fractional digits so the fraction parses as
                // milliseconds, e.g. "...:05.123456+..." becomes "...:05.123+..."; a null or
                // unparsable string yields null.
                return dateFormat.parse(timestamp.replaceFirst("(\\.\\d{3})\\d+", "$1"));
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * compute the elapsed time in y, mo, d, h or m
     */
    @Override
    public TimeFrame resolve(String timestamp) {
        Date date = parseDate(timestamp);

        if (date == null) {
            return new TimeFrame();
        }

        int value;
        String unit;

        Date now = new Date();

        // Whole seconds elapsed; years count as 365 days and months as 30 days, e.g. 90000 s gives
        // 0 y, then 0 mo, then 1 d.
        final double dateDiff = Math.floor((now.getTime() - date.getTime()) / 1000.0);

        value = (int) Math.floor(dateDiff / (86400 * 365));
        unit = "y";

        if (value >= 1) {
            return new TimeFrame(value, unit);
        }

        value = (int) Math.floor(dateDiff / (86400 * 30));
        unit = "mo";

        if (value >= 1) {
            return new TimeFrame(value, unit);
        }

        value = (int) Math.floor(dateDiff / 86400);
        unit = "d";

        if (value >= 1) {
            return new TimeFrame(value, unit);
        }

        value = (int) Math.floor(dateDiff / 3600);
        unit = "h";

        if (value >= 1) {
            return new TimeFrame(value, unit);
        }

        value = (int) Math.floor(dateDiff / 60);
        unit = "m";

        if (value >= 1) {
            return new TimeFrame(value, unit);
        }
        // Anything under one minute lands here with a value of 0 or below, e.g. 45 s ago gives 0
        // and a timestamp 30 s in the future gives -1.
        return new TimeFrame(value, "Now");
    }
}
