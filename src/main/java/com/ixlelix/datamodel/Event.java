/*
 * Holds one event parsed from JSON: its id, an optional title and destination id, and start and
 * end times read as dates. The JSON constructor fills the fields through fillFromJSON and logs
 * read errors rather than throwing them. getMissingFieldFromJSON then reports the first required
 * field that is still null; the id, start and end times are required.
 */
package com.ixlelix.datamodel;

import com.ixlelix.dates.DateFormatUtils;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.Date;

public class Event implements JSONDataModel<Event>, JacksonParser {
    public Integer eventId;
    public Integer destinationId;
    public String title;
    public Date starts;
    public Date ends;

    public Event(){

    }

    public Event(Integer eventId, String title, Date starts, Date ends, Integer destinationId) {
        this.eventId = eventId;
        this.title = title;
        this.starts = starts;
        this.ends = ends;
        this.destinationId = destinationId;
    }

    public Event(Integer eventId) {
        this.eventId = eventId;
    }

    /**
     * On an IOException the fields read so far are kept and the error is logged.
     */
    public Event(JsonReader reader) {
        try {
            fillFromJSON(reader);
        }
        catch (IOException e) {
            ErrorLogger.logError("Error filling Event",e);
        }
    }

    @Override
    public boolean jsonDataIsEqual(Event object) {
        // Throws NullPointerException on a null required field of this object; title and
        // destinationId are not required, so both may be null.
        return(
                this.eventId.equals(object.eventId) &&
                (this.title == null ? object.title == null : this.title.equals(object.title)) &&
                this.starts.equals(object.starts) &&
                this.ends.equals(object.ends) &&
                (this.destinationId == null ? object.destinationId == null : this.destinationId.equals(object.destinationId))
        );
    }

    @Override
    public int compareTo(Event another) {
        // Orders events by eventId only; both ids must be non-null.
        return eventId.compareTo(another.eventId);
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                // Other field names fall through the switch and leave the fields untouched.
                switch (fieldName) {
                    case "id":
                        eventId = reader.nextInteger();
                        break;
                    case "destination_id":
                        destinationId = reader.nextInteger();
                        break;
                    case "title":
                        title = reader.nextString();
                        break;
                    case "starts":
                        // Both times are parsed with the DateFormatUtils ISO8601NoMsZ format.
                        starts = reader.nextDate(DateFormatUtils.DateFormat.ISO8601NoMsZ);
                        break;
                    case "ends":
                        ends = reader.nextDate(DateFormatUtils.DateFormat.ISO8601NoMsZ);
                        break;
                }
            }
        },false);
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Checked in this order, so an event with an id but no times reports "starts" rather than
        // "ends".
        if (eventId == null) {
            return "eventId";
        }
        else if (starts == null) {
            return "starts";
        }
        else if (ends == null) {
            return "ends";
        }
        return null;
    }
}
