/*
 * Holds one parking facility record and moves it between four forms: server JSON, a row in the
 * local Facilities table, a Parcel, and the typed fields callers read. JSON parsing and cursor
 * loading both fill the same fields, and toContentValues feeds insert and update, which then sync
 * the child addresses, images and redemption instructions keyed by the local row id. Child lists
 * that are null are loaded lazily from the database by their getters, and the address getters
 * prefer a typed child address before falling back to the facility's own address fields. Parcel
 * writing and reading must keep the exact same field order.
 */
package com.ixlelix.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonToken;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;
import com.ixlelix.util.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Facility extends DAObject<Facility> implements Parcelable, JSONDataModel<Facility>, JacksonParser {
    /**
     * Lets Android rebuild a Facility from a Parcel through the private Parcel constructor.
     */
    public static final Parcelable.Creator<Facility> CREATOR = new Parcelable.Creator<Facility>() {
        @Override
        public Facility createFromParcel(Parcel source) {
            return new Facility(source);
        }

        @Override
        public Facility[] newArray(int size) {
            return new Facility[size];
        }
    };

    /**
     * Local SQLite row id (the _ID column); null until insert stores the generated id or a cursor
     * load sets it.
     */
    public Long id;
    /**
     * Server-side facility id, read from the JSON "id" field and stored in the spot_id column;
     * equals, hashCode and compareTo rely on it.
     */
    public Long facilityId;
    /**
     * Milliseconds timestamp stamped by insert and update just before the row is written.
     */
    public long lastUpdated;
    public boolean hidePriceOnReceipt;
    public String gettingHere;
    /**
     * Persisted as the single long from getBitshiftedLong; a cursor load always creates one, using
     * 0 when the column is null.
     */
    public AmenityResponse amenities;
    public int heightRestriction;
    public String barcodeType;
    /**
     * Defaults to true when neither JSON nor the cursor supplies a value.
     */
    public boolean mobileEnabled = true;
    public String timeZone;
    /**
     * Facility-level address fields act as fallbacks for the getPhysical* getters when no
     * "physical" child address exists; the setDefault* methods overwrite them.
     */
    String address;
    String city;
    String state;
    String title;
    /**
     * zipcode has no table column, so it survives JSON and Parcel round trips but is null after a
     * cursor load.
     */
    String zipcode;
    Float latitude;
    Float longitude;
    public String description;
    public HoursOfOperation hoursOfOperation;

    /**
     * These child lists stay null until JSON supplies them or a getter loads them; null tells
     * insertOrUpdateChildren to leave the stored children alone.
     */
    List<RedemptionInstruction> redemptionInstructions;
    List<String> restrictions;
    List<FacilityAddress> addresses;
    List<FacilityImage> images;

    public static final class Columns implements BaseColumns {
        public static final String TABLE_NAME = "Facilities";

        public static final String SPOT_ID = "spot_id";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String LAST_UPDATED = "last_updated";
        public static final String SPOT_DESCRIPTION = "spot_description";
        public static final String ADDRESS = "address";
        public static final String CITY = "city";
        public static final String STATE = "state";
        public static final String HIDE_PRICE_ON_RECEIPT = "hide_price_on_receipt";
        public static final String AMENITIES = "amenities";
        public static final String BARCODE_TYPE = "barcode_type";
        public static final String RESTRICTIONS = "restrictions";
        public static final String HOURS_OF_OPERATION = "hours_of_operation";
        public static final String GETTING_THERE = "getting_there";
        public static final String MOBILE_ENABLED = "mobile_enabled";
        public static final String TIME_ZONE = "time_zone";
        public static final String HEIGHT_RESTRICTION = "height_restriction";
        public static final String TITLE = "title";

        /**
         * Builds the Facilities schema; restrictions and hours are kept as JSON text and amenities
         * as one integer, and there is no zipcode column.
         */
        public static void createTable(SQLiteDatabase db) {
            String sql = "CREATE TABLE " + TABLE_NAME + " (" +
                    _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    SPOT_ID + " INTEGER," +
                    LATITUDE + " REAL," +
                    LONGITUDE + " REAL," +
                    LAST_UPDATED + " INTEGER," +
                    SPOT_DESCRIPTION + " TEXT," +
                    ADDRESS + " TEXT," +
                    CITY + " TEXT," +
                    STATE + " TEXT," +
                    HIDE_PRICE_ON_RECEIPT + " INTEGER," +
                    AMENITIES + " INTEGER," +
                    BARCODE_TYPE + " TEXT," +
                    RESTRICTIONS + " TEXT," +
                    HOURS_OF_OPERATION + " TEXT," +
                    GETTING_THERE + " TEXT," +
                    MOBILE_ENABLED + " INTEGER," +
                    TIME_ZONE + " TEXT," +
                    HEIGHT_RESTRICTION + " INTEGER," +
                    TITLE + " TEXT" +
                    ");";
            // Runs the statement through the instrumentation wrapper when db is an SQLiteDatabase,
            // else directly.
            if (db instanceof SQLiteDatabase) SQLiteInstrumentation.execSQL(db, sql);
            else db.execSQL(sql);
        }
    }

    public Facility() {
    }

    public Facility(Long facilityId) {
        this.facilityId = facilityId;
    }

    /**
     * Fills every persisted field from the cursor's current row; the caller must have already
     * moved the cursor onto a row.
     */
    public Facility(Cursor cursor) {
        fillFromCursor(cursor);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; -1 marks a null Long or Float,
     * and empty strings mark absent restrictions and hours.
     */
    private Facility(Parcel parcel) {
        this.facilityId = parcel.readLong();
        // A stored -1 is turned back into null, so a real facilityId of -1 also comes back as
        // null.
        if (this.facilityId == -1) {
            this.facilityId = null;
        }
        this.address = parcel.readString();
        this.city = parcel.readString();
        this.state = parcel.readString();
        this.zipcode = parcel.readString();
        this.latitude = parcel.readFloat();
        if (this.latitude == -1) {
            this.latitude = null;
        }
        this.longitude = parcel.readFloat();
        if (this.longitude == -1) {
            this.longitude = null;
        }
        this.description = parcel.readString();
        // readTypedList fills an existing list, so the list is created first; images therefore is
        // never null after unparceling.
        this.images = new ArrayList<>();
        parcel.readTypedList(this.images, FacilityImage.CREATOR);

        // -1 means no amenities were written, leaving amenities null.
        long amenitiesLong = parcel.readLong();
        if (amenitiesLong != -1) {
            this.amenities = new AmenityResponse(amenitiesLong);
        }

        this.heightRestriction = parcel.readInt();
        this.gettingHere = parcel.readString();
        this.barcodeType = parcel.readString();
        // Booleans travel as ints, 1 for true and anything else for false.
        this.mobileEnabled = parcel.readInt() == 1;
        this.timeZone = parcel.readString();
        this.title = parcel.readString();
        // An empty restrictions string yields a null list through getRestrictions.
        this.restrictions = this.getRestrictions(parcel.readString());
        String hoursJSON = parcel.readString();
        if (!TextUtils.isEmpty(hoursJSON)) {
            try {
                // Hours travel as JSON text and are re-parsed here; any parsing failure drops them
                // to null rather than failing the whole unparcel.
                JsonReader reader = new JsonReader(ResponseWrapper.JSON_FACTORY.createParser(hoursJSON));
                this.hoursOfOperation = new HoursOfOperation();
                this.hoursOfOperation.fillFromJSON(reader, true);
            } catch (Exception e) {
                this.hoursOfOperation = null;
            }
        }
        // The local row id is written near the end, so it is read back here in that same position.
        long idLong = parcel.readLong();
        if (idLong != -1) {
            this.id = idLong;
        }
        this.hidePriceOnReceipt = parcel.readInt() == 1;
    }

    /**
     * Parses a facility from a positioned JSON reader; an IOException is only logged, leaving the
     * object with whatever fields were filled before the failure.
     */
    public Facility(JsonReader jsonReader) {
        try {
            fillFromJSON(jsonReader);
        } catch (IOException e) {
            ErrorLogger.log("Error filling Facility", e);
        }
    }


    /**
     * Reads column values through the DAObject cursor helpers; nullable helpers keep field
     * defaults where a column is null.
     */
    @Override
    public void fillFromCursor(Cursor cursor) {
        // _ID is read with getLong directly, so a cursor that lacks the _ID column would fail
        // here.
        id = cursor.getLong(cursor.getColumnIndex(Columns._ID));
        facilityId = getLongFromCursor(cursor, Columns.SPOT_ID);
        latitude = getFloatFromCursor(cursor, Columns.LATITUDE);
        longitude = getFloatFromCursor(cursor, Columns.LONGITUDE);
        // lastUpdated is a primitive long, so the Long from the helper is unboxed.
        lastUpdated = getLongFromCursor(cursor, Columns.LAST_UPDATED);
        hidePriceOnReceipt = getBooleanFromCursor(cursor, Columns.HIDE_PRICE_ON_RECEIPT, false);
        description = getStringFromCursor(cursor, Columns.SPOT_DESCRIPTION);
        gettingHere = getStringFromCursor(cursor, Columns.GETTING_THERE);
        address = getStringFromCursor(cursor, Columns.ADDRESS);
        city = getStringFromCursor(cursor, Columns.CITY);
        state = getStringFromCursor(cursor, Columns.STATE);
        barcodeType = getStringFromCursor(cursor, Columns.BARCODE_TYPE);
        mobileEnabled = getBooleanFromCursor(cursor, Columns.MOBILE_ENABLED, true);
        timeZone = getStringFromCursor(cursor, Columns.TIME_ZONE);
        title = getStringFromCursor(cursor, Columns.TITLE);
        // heightRestriction keeps its current value (0 for a new object) when the column is null.
        Integer heightRestrictionTmp = getIntFromCursor(cursor, Columns.HEIGHT_RESTRICTION);
        if (heightRestrictionTmp != null) {
            heightRestriction = heightRestrictionTmp;
        }
        // A null amenities column becomes 0, so amenities is always non-null after a cursor load,
        // unlike the JSON and Parcel paths.
        Long amenitiesLong = getLongFromCursor(cursor, Columns.AMENITIES);
        if (amenitiesLong == null) {
            amenitiesLong = 0L;
        }
        this.amenities = new AmenityResponse(amenitiesLong);
        // The restrictions column holds a JSON array string; malformed or empty text becomes a
        // null list.
        restrictions = getRestrictions(getStringFromCursor(cursor, Columns.RESTRICTIONS));
        // Hours are stored as JSON text; they are parsed only when present, and a parse failure
        // leaves hoursOfOperation null.
        String hoursOfOperationJson = getStringFromCursor(cursor, Columns.HOURS_OF_OPERATION);
        if (!TextUtils.isEmpty(hoursOfOperationJson)) {
            try {
                JsonReader reader = new JsonReader(ResponseWrapper.JSON_FACTORY.createParser(hoursOfOperationJson));
                this.hoursOfOperation = new HoursOfOperation();
                this.hoursOfOperation.fillFromJSON(reader, true);
            } catch (Exception e) {
                this.hoursOfOperation = null;
            }
        }
    }

    /**
     * Streams one JSON object, routing scalar fields, nested objects and arrays to the handler
     * below; field names not listed in a switch leave their fields untouched.
     */
    @Override
    public void fillFromJSON(JsonReader jsonReader) throws IOException {
        // onObject and onArray return true when they consumed the value and false for names they
        // don't handle.
        JsonObjectParser.JsonFieldHandler fieldHandler = new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                switch (fieldName) {
                    // The server "id" is the remote facility id, not the local row id.
                    case "id":
                        facilityId = reader.readLong();
                        break;
                    case "latitude":
                        latitude = reader.readFloat();
                        break;
                    case "longitude":
                        longitude = reader.readFloat();
                        break;
                    case "description":
                        description = reader.readString();
                        break;
                    case "street_address":
                        address = reader.readString();
                        break;
                    case "city":
                        city = reader.readString();
                        break;
                    case "state":
                        state = reader.readString();
                        break;
                    case "zipcode":
                        zipcode = reader.readString();
                        break;
                    // The server sends a display flag; hide is true only for an explicit false, so
                    // null or true both give hidePriceOnReceipt false.
                    case "display_price_on_receipt":
                        Boolean tmp = reader.readNullableBoolean();
                        hidePriceOnReceipt = tmp != null && !tmp;
                        break;
                    case "height_restriction":
                        // Passes 0 to readInt, and mobile_enabled below passes true to
                        // readBoolean, as the default value.
                        heightRestriction = reader.readInt(0);
                        break;
                    case "barcode_type":
                        barcodeType = reader.readString();
                        break;
                    case "getting_here":
                        gettingHere = reader.readString();
                        break;
                    case "mobile_enabled":
                        mobileEnabled = reader.readBoolean(true);
                        break;
                    case "timezone":
                        timeZone = reader.readString();
                        break;
                    case "title":
                        title = reader.readString();
                        break;
                }
            }

            @Override
            public boolean onObject(String fieldName, JsonReader reader) throws IOException {
                switch (fieldName) {
                    case "amenities":
                        // Nested objects are parsed by their own reader-taking constructors, which
                        // consume the object.
                        amenities = new AmenityResponse(reader);
                        return true;
                    case "hours_of_operation":
                        hoursOfOperation = new HoursOfOperation(reader);
                        return true;
                }
                return false;
            }

            // Each handled array replaces its list with a fresh one, so an empty JSON array yields
            // an empty list rather than null.
            @Override
            public boolean onArray(String fieldName, JsonReader reader) throws IOException {
                switch (fieldName) {
                    case "restrictions":
                        restrictions = new ArrayList<String>();
                        // nextToken moves to each element before reading it; the loop stops at the
                        // array's closing token.
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            restrictions.add(reader.readString());
                        }
                        return true;
                    case "images":
                        images = new ArrayList<FacilityImage>();
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            images.add(new FacilityImage(reader));
                        }
                        return true;
                    case "addresses":
                        addresses = new ArrayList<FacilityAddress>();
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            addresses.add(new FacilityAddress(reader));
                        }
                        return true;
                    case "redemption_instructions":
                        redemptionInstructions = new ArrayList<RedemptionInstruction>();
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            redemptionInstructions.add(new RedemptionInstruction(reader));
                        }
                        return true;
                }
                return false;
            }
        };
        // The false flag is passed straight through to JsonObjectParser.parseObject.
        JsonObjectParser.parseObject(jsonReader, fieldHandler, false);
    }

    /**
     * Maps every persisted field to its column; both insert and update write this whole set.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A null id puts a NULL _ID, letting SQLite assign the next key on insert.
        values.put(Columns._ID, this.id);
        values.put(Columns.SPOT_ID, this.facilityId);
        values.put(Columns.LATITUDE, this.latitude);
        values.put(Columns.LONGITUDE, this.longitude);
        values.put(Columns.LAST_UPDATED, this.lastUpdated);
        // The boolean is put as a Boolean, which SQLite stores as 0 or 1.
        values.put(Columns.HIDE_PRICE_ON_RECEIPT, this.hidePriceOnReceipt);
        values.put(Columns.SPOT_DESCRIPTION, this.description);
        values.put(Columns.GETTING_THERE, this.gettingHere);
        values.put(Columns.ADDRESS, this.address);
        values.put(Columns.CITY, this.city);
        values.put(Columns.STATE, this.state);
        // Amenities are packed into one long; a missing value stores 0, which a cursor load reads
        // back as an AmenityResponse built from 0.
        values.put(Columns.AMENITIES, (this.amenities != null ? this.amenities.getBitshiftedLong() : 0L));
        values.put(Columns.HEIGHT_RESTRICTION, this.heightRestriction);
        values.put(Columns.BARCODE_TYPE, this.barcodeType);
        // Null or empty restrictions store NULL; otherwise a JSON array string such as ["No
        // trucks","No overnight"].
        values.put(Columns.RESTRICTIONS, this.getRestrictionsString());
        String hoursString = null;
        if (this.hoursOfOperation != null) {
            JSONObject j = this.hoursOfOperation.toJSONObject();
            // Hours are serialized to JSON text through the instrumentation wrapper; with no hours
            // the column is NULL.
            hoursString = (j instanceof JSONObject ? JSONObjectInstrumentation.toString(j) : j.toString());
        }
        values.put(Columns.HOURS_OF_OPERATION, hoursString);
        values.put(Columns.MOBILE_ENABLED, (this.mobileEnabled ? 1 : 0));
        values.put(Columns.TIME_ZONE, this.timeZone);
        values.put(Columns.TITLE, this.title);

        return values;
    }

    /**
     * Returns the name of the first required field that is still null, checking in this fixed
     * order, or null when all are present; for example a record with coordinates but no city
     * returns "city".
     */
    @Override
    public String getMissingFieldFromJSON() {
        if (this.facilityId == null) return "facilityId";
        if (this.latitude == null) return "latitude";
        if (this.longitude == null) return "longitude";
        if (this.address == null) return "address";
        if (this.city == null) return "city";
        if (this.state == null) return "state";
        if (this.description == null) return "description";
        return null;
    }

    /**
     * Compares the server-provided content field by field, using ListUtils helpers for lists and
     * nested objects.
     */
    @Override
    public boolean jsonDataIsEqual(Facility facility) {
        return this.facilityId.equals(facility.facilityId) &&
                this.description.equals(facility.description) &&
                this.gettingHere.equals(facility.gettingHere) &&
                this.hidePriceOnReceipt == facility.hidePriceOnReceipt &&
                this.heightRestriction == facility.heightRestriction &&
                this.barcodeType.equals(facility.barcodeType) &&
                this.mobileEnabled == facility.mobileEnabled &&
                ListUtils.stringListsEqual(this.restrictions, facility.restrictions, true) &&
                ListUtils.objectsEqual(this.amenities, facility.amenities) &&
                ListUtils.objectsEqual(this.hoursOfOperation, facility.hoursOfOperation) &&
                ListUtils.listsEqual(this.redemptionInstructions,
                        facility.redemptionInstructions, true) &&
                ListUtils.listsEqual(this.addresses, facility.addresses, true) &&
                ListUtils.listsEqual(this.images, facility.images, true);
    }


    /**
     * Orders facilities by their remote facility id.
     */
    @Override
    public int compareTo(Facility another) {
        return this.facilityId.compareTo(another.facilityId);
    }

    /**
     * True when there is at least one text restriction or hours of operation that report content,
     * so either kind counts.
     */
    public boolean hasRestrictions() {
        return (this.restrictions != null && this.restrictions.size() > 0) || (this.hoursOfOperation != null && this.hoursOfOperation.hasContent());
    }

    /**
     * Encodes the restrictions list as JSON array text; null and empty lists both give null.
     */
    private String getRestrictionsString() {
        String restrictionsString = null;
        if (this.restrictions != null && this.restrictions.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (String restriction : this.restrictions) {
                jsonArray.put(restriction);
            }
            restrictionsString = (jsonArray instanceof JSONArray ? JSONArrayInstrumentation.toString(jsonArray) : jsonArray.toString());
        }
        return restrictionsString;
    }

    /**
     * Inverse of getRestrictionsString: each array element becomes one entry, and an empty string,
     * null or malformed JSON gives null.
     */
    private List<String> getRestrictions(String restrictionsString) {
        List<String> restrictions = null;
        if (!TextUtils.isEmpty(restrictionsString)) {
            restrictions = new ArrayList<>();
            try {
                JSONArray jsonArray = JSONArrayInstrumentation.init(restrictionsString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    restrictions.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
                // A failed parse discards any entries already added, so the result is either
                // complete or null.
                restrictions = null;
            }
        }
        return restrictions;
    }

    /**
     * Loads instructions from the database only when none are held and the facility has a local
     * row id; the result is kept in the field for later calls.
     */
    public List<RedemptionInstruction> getRedemptionInstructions(Context context) {
        if (this.redemptionInstructions == null && this.id != null) {
            this.redemptionInstructions = RedemptionInstruction.getAllForFacility(this.id, context);
        }
        return redemptionInstructions;
    }

    public List<FacilityAddress> getAddresses(Context context) {
        // Lazily loaded from the database when not set from JSON
        if (this.addresses == null && context != null && this.id != null) {
            this.addresses = FacilityAddress.getAllForFacility(this.id, context);
        }
        return addresses;
    }

    public List<FacilityImage> getImages(Context context) {
        // Lazily loaded from the database when not set from JSON
        if (this.images == null && context != null && this.id != null) {
            this.images = FacilityImage.getAllForFacility(this.id, context);
        }
        return images;
    }

    /**
     * Returns the first address, in list order, whose types include the given type, or null; it
     * may trigger the lazy address load.
     */
    private FacilityAddress getAddressType(String type, Context context) {
        List<FacilityAddress> allAddresses = getAddresses(context);
        if (allAddresses != null) {
            for (FacilityAddress address : allAddresses) {
                if (address.types != null && address.types.contains(type)) {
                    return address;
                }
            }
        }
        return null;
    }

    private FacilityAddress getPhysicalAddress(Context context) {
        return getAddressType("physical", context);
    }

    /**
     * A "default-vehicle-entrance" address wins over a plain "vehicle-entrance" address.
     */
    private FacilityAddress getVehicleEntranceAddress(Context context) {
        FacilityAddress address = getAddressType("default-vehicle-entrance", context);
        if (address == null) {
            address = getAddressType("vehicle-entrance", context);
        }
        return address;
    }

    public List<String> getRestrictions() {
        return restrictions;
    }

    /**
     * Each getPhysical* getter uses the "physical" child address when one exists, else the
     * facility's own field.
     */
    public String getPhysicalStreetAddress(Context context) {
        FacilityAddress physical = getPhysicalAddress(context);
        return physical != null ? physical.streetAddress : this.address;
    }

    /**
     * Vehicle-entrance getters for street, city and state have no fallback and return null when
     * there is no entrance address.
     */
    public String getVehicleEntranceStreetAddress(Context context) {
        FacilityAddress entrance = getVehicleEntranceAddress(context);
        return entrance != null ? entrance.streetAddress : null;
    }

    public String getPhysicalCity(Context context) {
        FacilityAddress physical = getPhysicalAddress(context);
        return physical != null ? physical.city : this.city;
    }

    public String getVehicleEntranceCity(Context context) {
        FacilityAddress entrance = getVehicleEntranceAddress(context);
        return entrance != null ? entrance.city : null;
    }

    public void setDefaultCity(String city) {
        this.city = city;
    }

    public String getPhysicalState(Context context) {
        FacilityAddress physical = getPhysicalAddress(context);
        return physical != null ? physical.state : this.state;
    }

    public String getVehicleEntranceState(Context context) {
        FacilityAddress entrance = getVehicleEntranceAddress(context);
        return entrance != null ? entrance.state : null;
    }

    public void setDefaultState(String state) {
        this.state = state;
    }

    public String getPhysicalZipcode(Context context) {
        FacilityAddress physical = getPhysicalAddress(context);
        return physical != null ? physical.zipcode : this.zipcode;
    }

    public void setDefaultZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public Float getPhysicalLatitude(Context context) {
        FacilityAddress physical = getPhysicalAddress(context);
        return physical != null ? physical.latitude : this.latitude;
    }

    /**
     * Falls back from the vehicle entrance to the physical address and then to the facility's own
     * coordinate; getVehicleLongitude follows the same chain.
     */
    public Float getVehicleLatitude(Context context) {
        FacilityAddress vehicle = getVehicleEntranceAddress(context);
        if (vehicle == null) {
            vehicle = getPhysicalAddress(context);
        }
        return vehicle != null ? vehicle.latitude : this.latitude;
    }

    public void setDefaultLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getPhysicalLongitude(Context context) {
        FacilityAddress physical = getPhysicalAddress(context);
        return physical != null ? physical.longitude : this.longitude;
    }

    public Float getVehicleLongitude(Context context) {
        FacilityAddress vehicle = getVehicleEntranceAddress(context);
        if (vehicle == null) {
            vehicle = getPhysicalAddress(context);
        }
        return vehicle != null ? vehicle.longitude : this.longitude;
    }

    /**
     * With no title, builds street, city and state, e.g. "12 Main St, Springfield, IL", or with
     * multiline "12 Main St\nSpringfield, IL".
     */
    public String getTitle(Context context, boolean multiline) {
        if (TextUtils.isEmpty(this.title)) {
            return getPhysicalStreetAddress(context) + (multiline ? "\n" : ", ") +
                    getPhysicalCity(context) + ", " + getPhysicalState(context);
        } else {
            return this.title;
        }
    }

    /**
     * Unlike getTitle, always appends city and state, after either the title or the street; the
     * delimiter only affects the first break.
     */
    public String getTitleWithCityState(Context context, boolean multiline) {
        String delimiter = multiline ? "\n" : ", ";
        if (TextUtils.isEmpty(this.title)) {
            return getPhysicalStreetAddress(context) + delimiter + getPhysicalCity(context) + ", " + getPhysicalState(context);
        } else {
            return this.title + delimiter + getPhysicalCity(context) + ", " + getPhysicalState(context);
        }
    }

    public void setDefaultLongitude(Float longitude) {
        this.longitude = longitude;
    }

    /**
     * Two facilities are equal when their remote facility ids match, regardless of the other
     * fields.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Facility)) {
            return false;
        }
        return facilityId.equals(((Facility) o).facilityId);
    }

    @Override
    public int hashCode() {
        return facilityId.hashCode();
    }

    /**
     * Compares the fields the server can change; local row id, remote id, lastUpdated, zipcode and
     * redemption instructions are not compared.
     */
    @Override
    public boolean equalWithRemote(Facility other, boolean atLogin, Context context) {
        return objectsAreEqual(images, other.images) &&
                objectsAreEqual(description, other.description) &&
                objectsAreEqual(address, other.address) &&
                objectsAreEqual(city, other.city) &&
                objectsAreEqual(state, other.state) &&
                objectsAreEqual(latitude, other.latitude) &&
                objectsAreEqual(longitude, other.longitude) &&
                objectsAreEqual(amenities, other.amenities) &&
                heightRestriction == other.heightRestriction &&
                objectsAreEqual(restrictions, other.restrictions) &&
                objectsAreEqual(hoursOfOperation, other.hoursOfOperation) &&
                objectsAreEqual(gettingHere, other.gettingHere) &&
                objectsAreEqual(barcodeType, other.barcodeType) &&
                objectsAreEqual(addresses, other.addresses) &&
                objectsAreEqual(timeZone, other.timeZone) &&
                objectsAreEqual(title, other.title) &&
                hidePriceOnReceipt == other.hidePriceOnReceipt &&
                mobileEnabled == other.mobileEnabled;
    }

    /**
     * Syncs child tables to the lists held in memory and needs this.id to be set, so it runs only
     * after the facility row is inserted or updated.
     */
    private void insertOrUpdateChildren(Context context) {
        // A null list means the server sent nothing, so stored children stay untouched; an empty
        // list deletes them all.
        if (this.redemptionInstructions != null) {
            List<RedemptionInstruction> localRedemptions =
                    RedemptionInstruction.getAllForFacility(this.id, context);
            // Both lists are sorted in their natural order; the matching below scans the whole
            // list, so matches don't depend on position.
            Collections.sort(localRedemptions);
            Collections.sort(this.redemptionInstructions);
            // Removes links to local instructions whose instructionId no longer appears in the
            // remote list.
            for (RedemptionInstruction local : localRedemptions) {
                boolean found = false;
                for (RedemptionInstruction remote : this.redemptionInstructions) {
                    if (remote.instructionId.equals(local.instructionId)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    RedemptionInstruction.deleteForFacility(this.id, local.id, context);
                }
            }
            // Insert new instructions if necessary
            for (RedemptionInstruction instruction : this.redemptionInstructions) {
                // Each remote instruction is saved first; a matching local instruction then
                // supplies its row id, otherwise a link row is inserted using the id left by the
                // save.
                instruction.insertOrUpdateIfNeeded(context);
                boolean found = false;
                for (RedemptionInstruction local : localRedemptions) {
                    if (local.instructionId.equals(instruction.instructionId)) {
                        instruction.id = local.id;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    RedemptionInstruction.insertForFacility(this.id, instruction.id, context);
                }
            }
        }
        // Local addresses missing from the remote list, matched by addressId, are deleted.
        if (this.addresses != null) {
            List<FacilityAddress> listAddresses = FacilityAddress.getAllForFacility(this.id, context);
            // Walks backwards so remove(i) never shifts an index the loop has yet to visit.
            for (int i = listAddresses.size() - 1; i >= 0; i--) {
                FacilityAddress localAddress = listAddresses.get(i);
                boolean found = false;
                for (FacilityAddress remote : this.addresses) {
                    if (remote.addressId.equals(localAddress.addressId)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    localAddress.delete(context);
                    listAddresses.remove(i);
                }
            }
            // Insert or update the current addresses
            for (FacilityAddress address : this.addresses) {
                // Each remote address is tied to this local row id before it is saved.
                address.facilityId = this.id;
                address.insertOrUpdateIfNeeded(context);
            }
        }

        // Images have no per-item matching: all stored images for the facility are deleted and the
        // current list is inserted again.
        if (this.images != null) {
            FacilityImage.deleteAllForFacility(this.id, context);
            for (FacilityImage image : this.images) {
                image.facilityId = this.id;
                image.insert(context);
            }
        }
    }

    /**
     * Stamps lastUpdated, inserts the row, keeps the generated row id and then syncs children with
     * that id.
     */
    public void insert(Context context) {
        this.lastUpdated = System.currentTimeMillis();
        SQLiteDatabase mDatabaseConn = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues cv = this.toContentValues();
        // The row id returned by the insert becomes this.id; Android returns -1 when the insert
        // fails.
        this.id = (mDatabaseConn instanceof SQLiteDatabase ? SQLiteInstrumentation.insert(mDatabaseConn, Columns.TABLE_NAME, null, cv) : mDatabaseConn.insert(Columns.TABLE_NAME, null, cv));
        this.insertOrUpdateChildren(context);
    }

    /**
     * Rewrites the row with this.id as its _ID, then syncs children; id must already be set from
     * an insert or a cursor load.
     */
    public void update(Context context) {
        this.lastUpdated = System.currentTimeMillis();
        SQLiteDatabase mDatabaseConn = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        ContentValues cv = this.toContentValues();
        String[] values = {"" + this.id};
        if (mDatabaseConn instanceof SQLiteDatabase) SQLiteInstrumentation.update(mDatabaseConn, Columns.TABLE_NAME, cv, Columns._ID + "=?", values);
        else mDatabaseConn.update(Columns.TABLE_NAME, cv, Columns._ID + "=?", values);
        this.insertOrUpdateChildren(context);
    }

    /**
     * Clears only the Facilities table; child address, image and instruction rows are left in
     * place.
     */
    public static void deleteAll(Context context) {
        SQLiteDatabase mDatabaseConn = IxleLixSQLiteOpenHelper.getInstance(context).getWritableDatabase();
        if (mDatabaseConn instanceof SQLiteDatabase) SQLiteInstrumentation.delete(mDatabaseConn, Columns.TABLE_NAME, null, null);
        else mDatabaseConn.delete(Columns.TABLE_NAME, null, null);
    }

    /**
     * Looks up by the local _ID column and returns null when no row matches; the cursor is closed
     * on both paths.
     */
    public static Facility get(long facilityId, Context context) {
        SQLiteDatabase mDatabaseConn = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Facility f = null;
        String[] selection = {"" + facilityId};
        Cursor cursor = (mDatabaseConn instanceof SQLiteDatabase ? SQLiteInstrumentation.query(mDatabaseConn, Columns.TABLE_NAME, null, Columns._ID + "=?", selection, null, null, null) : mDatabaseConn.query(Columns.TABLE_NAME, null, Columns._ID + "=?", selection, null, null, null));
        if (cursor.moveToFirst()) {
            f = new Facility(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return f;
    }

    /**
     * Same as get but matches the spot_id column, which holds the server facility id.
     */
    public static Facility getByFacilityId(long facilityId, Context context) {
        SQLiteDatabase mDatabaseConn = IxleLixSQLiteOpenHelper.getInstance(context).getReadableDatabase();
        Facility f = null;
        String[] selection = {"" + facilityId};
        Cursor cursor = (mDatabaseConn instanceof SQLiteDatabase ? SQLiteInstrumentation.query(mDatabaseConn, Columns.TABLE_NAME, null, Columns.SPOT_ID + "=?", selection, null, null, null) : mDatabaseConn.query(Columns.TABLE_NAME, null, Columns.SPOT_ID + "=?", selection, null, null, null));
        if (cursor.moveToFirst()) {
            f = new Facility(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return f;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads back, so any field added
     * must go in the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null Long and Float values are written as -1 because primitives can't carry null.
        dest.writeLong(this.facilityId != null ? this.facilityId : -1);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.zipcode);
        dest.writeFloat(this.latitude != null ? this.latitude : -1);
        dest.writeFloat(this.longitude != null ? this.longitude : -1);
        dest.writeString(this.description);
        dest.writeTypedList(this.images);
        // Amenities travel as their packed long, with -1 standing for none.
        dest.writeLong(this.amenities != null ? this.amenities.getBitshiftedLong() : -1);
        dest.writeInt(this.heightRestriction);
        dest.writeString(this.gettingHere);
        dest.writeString(this.barcodeType);
        dest.writeInt((this.mobileEnabled ? 1 : 0));
        dest.writeString(this.timeZone);
        dest.writeString(this.title);
        String restrictionString = this.getRestrictionsString();
        // Null or empty restrictions are written as "", which the reader turns back into null.
        dest.writeString(restrictionString == null ? "" : restrictionString);
        String hoursString = "";
        if (this.hoursOfOperation != null) {
            JSONObject j = this.hoursOfOperation.toJSONObject();
            hoursString = (j instanceof JSONObject ? JSONObjectInstrumentation.toString(j) : j.toString());
        }
        dest.writeString(hoursString);
        // A facility not yet inserted writes -1, and the reader leaves id null.
        dest.writeLong(this.id != null ? this.id : -1);
        dest.writeInt((this.hidePriceOnReceipt ? 1 : 0));
    }

}
