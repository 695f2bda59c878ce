/*
 * Copies plurals resource ids from R.plurals into same-named static fields. A caller passes one to
 * Resources.getQuantityString with a count, and the count picks the quantity form for the current
 * locale. When the string has a placeholder for the number, the count is passed again as a format
 * argument, as in getQuantityString(days, 3, 3).
 */
package app.res2;

/**
 * Plurals resource ids of this build.
 */
public abstract class PluralsRes {
    public static int days = com.ixlelix.android.R.plurals.days;
    public static int daysSelected = com.ixlelix.android.R.plurals.daysSelected;
    public static int distance_feet = com.ixlelix.android.R.plurals.distance_feet;
    public static int distance_miles = com.ixlelix.android.R.plurals.distance_miles;
    public static int endsInDays = com.ixlelix.android.R.plurals.endsInDays;
    public static int endsInHours = com.ixlelix.android.R.plurals.endsInHours;
    public static int endsInMinutes = com.ixlelix.android.R.plurals.endsInMinutes;
    public static int hours = com.ixlelix.android.R.plurals.hours;
    public static int minutes = com.ixlelix.android.R.plurals.minutes;
    public static int powerBookingCancellationHours = com.ixlelix.android.R.plurals.powerBookingCancellationHours;
    public static int selectedDatesCount = com.ixlelix.android.R.plurals.selectedDatesCount;
    public static int startsInDays = com.ixlelix.android.R.plurals.startsInDays;
    public static int startsInHours = com.ixlelix.android.R.plurals.startsInHours;
    public static int startsInMinutes = com.ixlelix.android.R.plurals.startsInMinutes;
}
