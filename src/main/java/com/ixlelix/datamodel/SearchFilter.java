/*
 * Holds parking search criteria (a start and end time, a radius in meters, and a nearby-or-event
 * mode) and turns them into display strings. A new filter starts now, with minutes snapped to 0 or
 * 30, a three-hour window and a 1.5-mile radius. The per-date and per-time string getters feed
 * getFilterTimeSummaryString, which prints the end date only when it falls on a different day.
 * Only the two times and the distance are parcelled or copied; search type and event are not.
 */
package com.ixlelix.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlelix.format.DateFormatUtils;

import java.util.Calendar;

public class SearchFilter implements Parcelable {
    /**
     * 1609.34 × 1.5 gives about 2414.01 meters. A static method works here because milesToMeters
     * needs no instance state.
     */
    public static final float DEFAULT_SEARCH_DISTANCE = milesToMeters(1.5f);

    public enum SearchType {NEARBY, EVENT}

    public static final Parcelable.Creator<SearchFilter> CREATOR = new Parcelable.Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel in) {
            return new SearchFilter(in);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };

    private Calendar mStartDate;
    private Calendar mEndDate;
    private float mDistance;
    /**
     * Defaults to NEARBY. Only EVENT switches the summary to mEvent, which must then be non-null.
     */
    private SearchType mSearchType = SearchType.NEARBY;
    private Event mEvent;

    public SearchFilter() {
        resetDates();
        mDistance = DEFAULT_SEARCH_DISTANCE;
    }

    /**
     * Clones both Calendars so that changing the copy's dates leaves the source untouched. Search
     * type and event keep their defaults, NEARBY and null.
     */
    public SearchFilter(SearchFilter copy) {
        mStartDate = (Calendar) copy.getStartDate().clone();
        mEndDate = (Calendar) copy.getEndDate().clone();
        mDistance = copy.getDistanceInMeters();
    }

    /**
     * Reads fields in the order writeToParcel writes them: start millis, end millis, distance.
     * Both Calendars use the device's default zone and locale.
     */
    private SearchFilter(Parcel in) {
        mStartDate = Calendar.getInstance();
        mEndDate = Calendar.getInstance();

        mStartDate.setTimeInMillis(in.readLong());
        mEndDate.setTimeInMillis(in.readLong());
        mDistance = in.readFloat();
    }

    public Event getEvent() {
        return mEvent;
    }

    public void setEvent(Event event) {
        mEvent = event;
    }

    public SearchType getSearchType() {
        return mSearchType;
    }

    public void setSearchType(SearchType searchType) {
        mSearchType = searchType;
    }

    /**
     * Compares day, month and year first with now and then with now plus one day, so the hour is
     * ignored. Calendar.add rolls over month and year, so a Jan 1 start checked on Dec 31 reads
     * "Tomorrow". Any other date uses the DateOnly format.
     */
    public String getStartDateUserString() {
        String result;
        Calendar today = Calendar.getInstance();
        if (mStartDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                && mStartDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && mStartDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            result = "Today";
        } else {
            today.add(Calendar.DATE, 1);
            if (mStartDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                    && mStartDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && mStartDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                result = "Tomorrow";
            } else {
                result = DateFormatUtils.getDateFormat(DateFormatUtils.DateFormatType.DateOnly,
                        null).format(mStartDate.getTimeInMillis());
            }
        }
        return result;
    }

    public String getStartTimeUserString() {
        return DateFormatUtils.getDateFormat(DateFormatUtils.DateFormatType.TimeOnly, null)
                .format(mStartDate.getTimeInMillis());
    }

    /**
     * Same day matching as getStartDateUserString, applied to mEndDate.
     */
    public String getEndDateUserString() {
        String result;
        Calendar today = Calendar.getInstance();
        if (mEndDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                && mEndDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && mEndDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            result = "Today";
        } else {
            today.add(Calendar.DATE, 1);
            if (mEndDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                    && mEndDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && mEndDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                result = "Tomorrow";
            } else {
                result = DateFormatUtils.getDateFormat(DateFormatUtils.DateFormatType.DateOnly,
                        null).format(mEndDate.getTimeInMillis());
            }
        }
        return result;
    }

    public String getEndTimeUserString() {
        return DateFormatUtils.getDateFormat(DateFormatUtils.DateFormatType.TimeOnly, null)
                .format(mEndDate.getTimeInMillis());
    }

    public String getFilterTimeSummaryString() {
        String result;
        // In NEARBY mode, a window within one day gives "<start day> <start time> - <end time>",
        // such as "Today ... - ...". A window that crosses midnight repeats the day word before
        // the end time.
        if (mSearchType == SearchType.EVENT) {
            result = mEvent.title + " on " + DateFormatUtils.getDateFormat(DateFormatUtils.DateFormatType.DateOnly,
                    null).format(mEvent.starts);
        } else if (mStartDate.get(Calendar.DAY_OF_MONTH) == mEndDate.get(Calendar.DAY_OF_MONTH)
                && mStartDate.get(Calendar.MONTH) == mEndDate.get(Calendar.MONTH)
                && mStartDate.get(Calendar.YEAR) == mEndDate.get(Calendar.YEAR)) {
            result = getStartDateUserString() + " "
                    + getStartTimeUserString() + " - "
                    + getEndTimeUserString();
        } else {
            result = getStartDateUserString() + " "
                    + getStartTimeUserString() + " - "
                    + getEndDateUserString() + " "
                    + getEndTimeUserString();
        }
        return result;
    }

    public Calendar getStartDate() {
        return mStartDate;
    }

    /**
     * Returns 0 instead of throwing when the start date was set to null.
     */
    public long getStartDateInMS() {
        return mStartDate != null ? mStartDate.getTimeInMillis() : 0;
    }

    /**
     * Stores the caller's Calendar itself, so later edits by the caller change this filter.
     */
    public void setStartDate(Calendar date) {
        mStartDate = date;
    }

    /**
     * Mutates the existing Calendar in place, so anyone holding it from getStartDate sees the
     * change.
     */
    public void setStartDate(long dateInMS) {
        mStartDate.setTimeInMillis(dateInMS);
    }

    public Calendar getEndDate() {
        return mEndDate;
    }

    public long getEndDateInMS() {
        return mEndDate != null ? mEndDate.getTimeInMillis() : 0;
    }

    public void setEndDate(Calendar date) {
        mEndDate = date;
    }

    public void setEndDate(long dateInMS) {
        mEndDate.setTimeInMillis(dateInMS);
    }

    public float getDistanceInMeters() {
        return mDistance;
    }

    public String getDistanceString() {
        // Snaps the radius to a fixed label by checking thresholds in order. 3 blocks is 3/8 mile,
        // about 603.5 m. The default 2414.01 m is 1.5 miles: it fails the 1.1 check and passes
        // 1.6, giving "1.5 miles". Anything above 2.1 miles reads "2.5 miles".
        if (metersToBlocks(mDistance) <= 3) {
            return "2 blocks";
        } else if (metersToMiles(mDistance) <= .6f) {
            return "0.5 miles";
        } else if (metersToMiles(mDistance) <= 1.1f) {
            return "1 mile";
        } else if (metersToMiles(mDistance) <= 1.6f) {
            return "1.5 miles";
        } else if (metersToMiles(mDistance) <= 2.1f) {
            return "2 miles";
        } else {
            return "2.5 miles";
        }
    }

    /**
     * Example: at 14:47 the start becomes 14:30 and the end 17:30. At 14:30 or earlier in the
     * hour, the start drops to 14:00. Seconds and milliseconds are left unchanged.
     */
    public void resetDates() {
        mStartDate = Calendar.getInstance();
        if (mStartDate.get(Calendar.MINUTE) > 30) {
            mStartDate.set(Calendar.MINUTE, 30);
        } else {
            mStartDate.set(Calendar.MINUTE, 0);
        }
        mEndDate = (Calendar) mStartDate.clone();
        mEndDate.add(Calendar.HOUR_OF_DAY, 3);
    }

    private static float milesToMeters(float miles) {
        return 1609.34f * miles;
    }

    // 8 blocks per mile
    public static float metersToBlocks(float meters) {
        // Example: 1609.34 m / 0.125 / 1609.34 gives 8 blocks, and 603.5 m gives about 3.
        return meters / 0.125f / 1609.34f;
    }

    public static float metersToMiles(float meters) {
        return meters / 1609.34f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: start, end, distance.
        dest.writeLong(mStartDate.getTimeInMillis());
        dest.writeLong(mEndDate.getTimeInMillis());
        dest.writeFloat(mDistance);
    }
}
