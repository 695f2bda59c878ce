/*
 * Holds opening hours as free-text lines plus structured periods, reading them through JsonReader
 * and writing them back as org.json objects. HoursOfOperation reads the "text" and "periods"
 * arrays and builds one OperationPeriod per element. Each period reads its day numbers, times and
 * hours type, then fills in any missing times. The parent's toJSONObject calls toJSONObject on
 * every period and leaves out empty parts, and hasContent reports whether either list holds
 * anything. OperationPeriod also formats its times for display according to the device's 24-hour
 * setting and caches the formatted strings.
 */
package com.ixlelix.datamodel;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;
import com.ixlelix.util.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both equals and hashCode use the same two lists, so the two stay consistent.
 */
public class HoursOfOperation implements JSONDataModel<HoursOfOperation>, JacksonParser {
    public List<String> text;
    public List<OperationPeriod> periods;

    public HoursOfOperation() { }
    /**
     * Logs and swallows IOException, leaving the lists as far as they had been filled.
     */
    public HoursOfOperation(JsonReader reader) {
        try {
            fillFromJSON(reader);
        } catch (IOException e) {
            ErrorLogger.logError("Error filling HoursOfOperation", e);
        }
    }
    public HoursOfOperation(List<String> text, List<OperationPeriod> periods) {
        this.text = text;
        this.periods = periods;
    }

    @Override
    public int compareTo(HoursOfOperation another) {
        // Hash-based ordering gives no meaningful sort, and equal hashes compare as 0 even for
        // unequal objects.
        return Integer.compare(this.hashCode(), another.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof HoursOfOperation)) return false;

        HoursOfOperation that = (HoursOfOperation) o;

        // List equality depends on order: the same periods in another order make the objects
        // unequal.
        if (periods != null ? !periods.equals(that.periods) : that.periods != null) return false;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (periods != null ? periods.hashCode() : 0);
        return result;
    }

    @Override
    public String getMissingFieldFromJSON() {
        return null;
    }

    @Override
    public boolean jsonDataIsEqual(HoursOfOperation another) {
        return ListUtils.<String>listsEqual(this.text, another.text, true) &&
            (ListUtils.<OperationPeriod>listsMatch(this.periods, another.periods, true));
    }

    /**
     * required is passed straight to JsonObjectParser.parse; the one-argument overload passes
     * false.
     */
    public void fillFromJSON(JsonReader reader, boolean required) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
                @Override
                public boolean onArray(String fieldName, JsonReader reader) throws IOException {
                    switch (fieldName) {
                        case "periods":
                            periods = new ArrayList<OperationPeriod>();
                            // Unlike the array loops in the API response types, this loop does not
                            // call nextValue. Every token before END_ARRAY starts a new
                            // OperationPeriod, whose constructor logs read errors instead of
                            // throwing them.
                            while (reader.nextToken() != JsonToken.END_ARRAY) {
                                periods.add(new OperationPeriod(reader));
                            }
                            return true;

                        case "text":
                            text = new ArrayList<String>();
                            // Each token before END_ARRAY is added as a string through getString.
                            while (reader.nextToken() != JsonToken.END_ARRAY) {
                                text.add(reader.getString());
                            }
                            return true;
                    }
                    return false;
                }
            }, required);
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        fillFromJSON(reader, false);
    }

    /**
     * Null or empty lists are left out, so an object with nothing set becomes {}, and reading that
     * back leaves both lists null. Any exception while building makes the whole method return
     * null.
     */
    public JSONObject toJSONObject() {
        JSONObject object = null;
        try {
            object = new JSONObject();

            if (this.text != null && this.text.size() > 0) {
                JSONArray textArray = new JSONArray();
                for (String line : this.text) {
                    textArray.put(line);
                }

                object.put("text", textArray);
            }

            if (this.periods != null && this.periods.size() > 0) {
                JSONArray periodsArray = new JSONArray();
                // A period whose own toJSONObject returns null is skipped, so the output array can
                // be shorter than periods.
                for (OperationPeriod p : this.periods) {
                    JSONObject periodObject = p.toJSONObject();
                    if (periodObject != null) {
                        periodsArray.put(periodObject);
                    }
                }

                object.put("periods", periodsArray);
            }
        } catch (Exception e) {
            object = null;
        }

        return object;
    }

    /**
     * True when at least one of the two lists is non-empty. A parsed object whose arrays were both
     * empty returns false.
     */
    public boolean hasContent() {
        if ((this.text != null && this.text.size() > 0) || (this.periods != null && this.periods.size() > 0)) {
            return true;
        }

        return false;
    }

    public static class OperationPeriod implements JSONDataModel<OperationPeriod>, JacksonParser {
        /**
         * Day numbers 0 to 6 map to Mon through Sun in getDayStringFromInt; other values give a
         * null day name.
         */
        public int startDayInt;
        /**
         * Display formatting expects "HH:MM:SS"; strings of any other length are shown unchanged.
         */
        public String startTime;
        public int endDayInt;
        public String endTime;
        public String hoursType;

        /**
         * Display strings filled on first use. Once set they are not recomputed, so a later change
         * to startTime, endTime or the 24-hour setting does not show.
         */
        private String startTimeFormatted;
        private String endTimeFormatted;

        public OperationPeriod() { }
        public OperationPeriod(JsonReader reader) {
            try {
                fillFromJSON(reader);
            } catch (IOException e) {
                ErrorLogger.logError("Error filling HoursOfOperation", e);
            }
        }

        /**
         * Note the argument order: both day numbers come before both times.
         */
        public OperationPeriod(int startDayInt, int endDayInt, String startTime,
                               String endTime, String hoursType) {
            this.startDayInt = startDayInt;
            this.endDayInt = endDayInt;
            this.startTime = startTime;
            this.endTime = endTime;
            this.hoursType = hoursType;
        }

        @Override
        public String getMissingFieldFromJSON() {
            return null;
        }

        @Override
        public boolean jsonDataIsEqual(OperationPeriod another) {
            return this.equals(another);
        }

        @Override
        public int compareTo(OperationPeriod another) {
            // Orders by start day, then end day, then start time, then end time, then hours type
            // (a null type sorts first); a null time throws here.
            int val = this.startDayInt - another.startDayInt;

            if (val == 0) {
                val = this.endDayInt - another.endDayInt;
            }

            if (val == 0) {
                val = this.startTime.compareTo(another.startTime);
            }

            if (val == 0) {
                val = this.endTime.compareTo(another.endTime);
            }

            if (val == 0) {
                if (this.hoursType == null) {
                    val = (another.hoursType == null) ? 0 : -1;
                } else {
                    val = (another.hoursType == null) ? 1 : this.hoursType.compareTo(another.hoursType);
                }
            }

            return val;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || !(o instanceof OperationPeriod)) return false;

            OperationPeriod that = (OperationPeriod) o;

            if (endDayInt != that.endDayInt) return false;
            if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null) return false;
            if (hoursType != null ? !hoursType.equals(that.hoursType) : that.hoursType != null) return false;
            if (startDayInt != that.startDayInt) return false;
            // Two null start times count as equal, as with the other string fields.
            return !(startTime != null ? !startTime.equals(that.startTime) : that.startTime != null);
        }

        @Override
        public int hashCode() {
            // Combines the same five fields as equals, so equal periods share a hash.
            int result = startDayInt;
            result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
            result = 31 * result + endDayInt;
            result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
            result = 31 * result + (hoursType != null ? hoursType.hashCode() : 0);
            return result;
        }

        @Override
        public void fillFromJSON(JsonReader reader) throws IOException {
            JsonObjectParser.parse(reader,
                                   new JsonObjectParser.JsonFieldHandler() {
                    @Override
                    public void onField(String fieldName, JsonReader reader) throws IOException {
                        // Fields absent from the JSON keep their previous values: 0 for the day
                        // numbers of a fresh object and null for its strings.
                        switch (fieldName) {
                            case "start_dow_int":
                                startDayInt = reader.getInt();
                                break;
                            case "end_dow_int":
                                endDayInt = reader.getInt();
                                break;
                            case "start_time":
                                startTime = reader.getString();
                                break;
                            case "end_time":
                                endTime = reader.getString();
                                break;
                            case "hours_type":
                                hoursType = reader.getString();
                                break;
                        }
                    }
                }, false);


            // Missing times default to midnight
            if (TextUtils.isEmpty(this.endTime)) {
                this.endTime = "00:00:00";
            }

            if (TextUtils.isEmpty(this.startTime)) {
                this.startTime = "00:00:00";
            }
        }

        public JSONObject toJSONObject() {
            JSONObject object = null;
            try {
                object = new JSONObject();

                // Day numbers are always written, even when 0. Times and type are left out when
                // empty, though a fillFromJSON always leaves both times set.
                object.put("start_dow_int", this.startDayInt);

                if (!TextUtils.isEmpty(this.startTime)) {
                    object.put("start_time", this.startTime);
                }

                object.put("end_dow_int", this.endDayInt);

                if (!TextUtils.isEmpty(this.endTime)) {
                    object.put("end_time", this.endTime);
                }

                if (!TextUtils.isEmpty(this.hoursType)) {
                    object.put("hours_type", this.hoursType);
                }
            } catch (Exception e) {
                object = null;
            }

            return object;
        }

        /**
         * Only eight-character strings are reformatted: characters 0-1 are read as hours and 3-4
         * as minutes, and seconds are dropped. Anything else, including null, is returned
         * unchanged. Hour characters that are not digits make parseInt throw
         * NumberFormatException.
         */
        public String getTimeStringFormatted(String time, Context context) {
            String returnTime = time;

            if (returnTime != null && returnTime.length() == 8) {
                int hours = Integer.parseInt(returnTime.substring(0, 2));
                String minutes = returnTime.substring(3, 5);
                String formattedTime;

                // Example in 24-hour mode: "09:05:00" gives "9:05", because the hour is not
                // zero-padded.
                if (DateFormat.is24HourFormat(context)) {
                    formattedTime = String.valueOf(hours) + ":" + minutes;
                } else {
                    int displayHours;
                    boolean am = true;

                    // Examples in 12-hour mode: "13:05:00" gives displayHours 1 and "1:05 PM".
                    // "00:30:00" gives 0, then 12, and "12:30 AM". "12:00:00" gives 0, then 12,
                    // with PM.
                    if (hours >= 12) {
                        displayHours = hours - 12;
                        am = false;
                    } else {
                        displayHours = hours;
                    }

                    displayHours = (displayHours == 0) ? 12 : displayHours;

                    formattedTime =  String.valueOf(displayHours) + ":" + minutes + (am ? " AM" : " PM");
                }

                returnTime = formattedTime;
            }

            return returnTime;
        }

        public String getStartTimeFormatted(Context context) {
            // Caches the result of the first call with whatever context is given; later calls
            // ignore their context.
            if (this.startTimeFormatted == null) {
                this.startTimeFormatted = getTimeStringFormatted(this.startTime, context);
            }

            return this.startTimeFormatted;
        }

        public String getEndTimeFormatted(Context context) {
            if (this.endTimeFormatted == null) {
                this.endTimeFormatted = getTimeStringFormatted(this.endTime, context);
            }

            return this.endTimeFormatted;
        }

        private String getDayStringFromInt(int day) {
            String str = null;
            // Values outside 0 to 6 return null. Thursday is abbreviated "Thur", four letters,
            // unlike the other days.
            switch (day) {
                case 0:
                    str = "Mon";
                    break;
                case 1:
                    str = "Tue";
                    break;
                case 2:
                    str = "Wed";
                    break;
                case 3:
                    str = "Thur";
                    break;
                case 4:
                    str = "Fri";
                    break;
                case 5:
                    str = "Sat";
                    break;
                case 6:
                    str = "Sun";
                    break;
            }
            return str;
        }

        public String getStartDay() {
            return getDayStringFromInt(startDayInt);
        }

        public String getEndDay() {
            return getDayStringFromInt(endDayInt);
        }

    }
}
