/*
 * Models a priced time window for a rule, read from JSON, built directly, or restored from a
 * Parcel. JSON parsing keeps the "starts" and "ends" values as raw strings; setTimeZone then turns
 * them into Dates through the caching getters getStartDate and getEndDate. compareTo,
 * jsonDataIsEqual, getMissingFieldFromJSON, getDateString and writeToParcel read the Date fields
 * directly, so a rate built from JSON needs setTimeZone first. writeToParcel and the private
 * Parcel constructor must keep the same field order.
 */
package com.ixlelix.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlelix.dates.DateFormatUtils;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.ixlelix.PriceFormat;
import com.ixlelix.util.ErrorLogger;
import com.ixlelix.util.ListUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class Rate implements Parcelable, JSONDataModel<Rate>, JacksonParser {

    public String ruleTrail;
    public String title;
    public Integer price;
    public Integer ruleId;

    /**
     * Null until parsed from the raw strings or set by the Date constructor or the Parcel
     * constructor.
     */
    private Date startDate;
    private Date endDate;
    private String timeZone;
    String startDateString;
    String endDateString;

    public Rate() {
    }

    public Rate(JsonReader reader) {
        try {
            fillFromJSON(reader);
        }
        catch (IOException ex) {
            ErrorLogger.log("Error filling Rate", ex);
        }
    }

    public Rate(Integer ruleId, String ruleTrail, String title, Date startDate, Date endDate, Integer price) {
        this.ruleId = ruleId;
        this.ruleTrail = ruleTrail;
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.price = price;
    }

    @Override
    public boolean jsonDataIsEqual(Rate other) {
        // Price, dates and title are dereferenced on this side and must be set; ruleId and
        // ruleTrail go through ListUtils.isEqual.
        return price.equals(other.price) &&
                endDate.equals(other.endDate) &&
                startDate.equals(other.startDate) &&
                title.equals(other.title) &&
                ListUtils.isEqual(ruleId, other.ruleId) &&
                ListUtils.isEqual(ruleTrail, other.ruleTrail);
    }

    @Override
    public int compareTo(Rate other) {
        // Orders by price, then end date, start date and title; two rates both priced 500 sort by
        // whichever ends first.
        int comp = price.compareTo(other.price);
        if (comp == 0) {
            comp = endDate.compareTo(other.endDate);
        }
        if (comp == 0) {
            comp = startDate.compareTo(other.startDate);
        }
        if (comp == 0) {
            comp = title.compareTo(other.title);
        }

        return comp;
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                switch(fieldName) {
                    case "rule_id":
                        ruleId = reader.nextInt();
                        break;
                    case "rule_trail":
                        ruleTrail = reader.nextString();
                        break;
                    case "title":
                        title = reader.nextString();
                        break;
                    case "starts":
                        // Kept as text because parsing needs the time zone, which only arrives
                        // later through setTimeZone.
                        startDateString = reader.nextString();
                        break;
                    case "ends":
                        endDateString = reader.nextString();
                        break;
                    case "price":
                        price = reader.nextInt();
                        break;
                }
            }
        }, false);
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Checks the parsed Date fields, not the strings, so a rate fresh from JSON reports
        // "endDate" until setTimeZone has run.
        return endDate == null ? "endDate" : title == null ? "title" : startDate == null ? "startDate" : price == null ? "price" : null;
    }

    /**
     * Price is in cents: 1500 gives 15 == 15.0 and prints " $15", while 1550 gives 15 against 15.5
     * and goes through PriceFormat.
     */
    public String getPriceString() {
        // whole-dollar prices are shown without decimals
        return price / 100 == price / 100f ? " $" + price / 100 : " $" + PriceFormat.priceFormat.format(price / 100f);
    }

    /**
     * Must follow fillFromJSON so the strings exist; a date already set is kept and not parsed
     * again with the new zone.
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        startDate = getStartDate();
        endDate = getEndDate();
    }

    public Date getStartDate() {
        if (startDate == null) {
            try {
                // A parse failure or missing string is logged and leaves startDate null, so the
                // next call tries again.
                startDate = DateFormatUtils.getFormat(DateFormatUtils.DateFormat2.ISO8601NoSeconds, timeZone).parse(startDateString);
            } catch (Exception e) {
                ErrorLogger.log("Error parsing Rate start date", e);
            }
        }
        return startDate;
    }

    public Date getEndDate() {
        if (endDate == null) {
            try {
                // Same lazy parse as getStartDate: a failure is logged, null is returned, and the
                // next call retries.
                endDate = DateFormatUtils.getFormat(DateFormatUtils.DateFormat2.ISO8601NoSeconds, timeZone).parse(endDateString);
            } catch (Exception e) {
                ErrorLogger.log("Error parsing Rate end date", e);
            }
        }
        return endDate;
    }

    /**
     * Gives "label from start to end" when both ends fall on one calendar day, else "label start -
     * label end". Day and year come from Calendars in the default zone, while times are formatted
     * in the given zone; both Date fields must be set.
     */
    public String getDateString(String timeZone) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        Calendar todayCal = Calendar.getInstance();

        int startDay = startCal.get(Calendar.DAY_OF_YEAR);
        int endDay = endCal.get(Calendar.DAY_OF_YEAR);
        int todayDay = todayCal.get(Calendar.DAY_OF_YEAR);
        int startYear = startCal.get(Calendar.YEAR);
        int endYear = endCal.get(Calendar.YEAR);
        int todayYear = todayCal.get(Calendar.YEAR);

        DateFormat formatter = DateFormatUtils.getFormat(DateFormatUtils.DateFormat2.TimeOnly, timeZone);

        return startDay == endDay && startYear == endYear ? (getCalendarString(startCal, startDay, startYear, todayDay, todayYear, timeZone) + " from " + formatter.format(startDate) + " to " + formatter.format(endDate)) :
                getCalendarString(startCal, startDay, startYear, todayDay, todayYear, timeZone) + " " + formatter.format(startDate) + " - " + getCalendarString(endCal, endDay, endYear, todayDay, todayYear, timeZone) + " " + formatter.format(endDate);
    }

    /**
     * With today as day 39, day 39 gives Today, day 40 of the same year gives Tomorrow, day 50
     * gives the date without year, and any other year gives the full date.
     */
    private String getCalendarString(Calendar cal, int day, int year, int todayDay, int todayYear, String timeZone) {
        // At the year boundary, day 1 of next year counts as Tomorrow when today is the last day
        // of the current year.
        return day == todayDay && year == todayYear ? "Today" : day == todayDay + 1 && year == todayYear || day == 1 && year == todayYear + 1 && todayDay == Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR) ? "Tomorrow" :
                year == todayYear ? DateFormatUtils.getFormat(DateFormatUtils.DateFormat2.DateOnlyNoYear, timeZone).format(cal.getTime())
                        : DateFormatUtils.getFormat(DateFormatUtils.DateFormat2.DateOnly, timeZone).format(cal.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Both dates must be set because their epoch millis are written; the raw strings and time
        // zone are not written.
        out.writeString(ruleTrail);
        out.writeString(title);
        out.writeLong(startDate.getTime());
        out.writeLong(endDate.getTime());
        out.writeInt(price);
        // -1 stands for a missing rule id
        out.writeInt(ruleId != null ? ruleId : -1);
    }

    public static final Parcelable.Creator<Rate> CREATOR = new Parcelable.Creator<Rate>() {
        public Rate createFromParcel(Parcel in) {
            return new Rate(in);
        }

        public Rate[] newArray(int size) {
            return new Rate[size];
        }
    };

    private Rate(Parcel in) {
        ruleTrail = in.readString();
        title = in.readString();
        startDate = new Date(in.readLong());
        endDate = new Date(in.readLong());
        price = in.readInt();
        // Undoes the -1 marker from writeToParcel, so a rule id that really was -1 also comes back
        // as null.
        ruleId = in.readInt();
        if (ruleId == -1) {
            ruleId = null;
        }
    }

}
