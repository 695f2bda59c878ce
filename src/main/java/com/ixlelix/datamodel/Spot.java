/*
 * Represents a parking spot result: facility id, position, distance, lowest price, required-input
 * flags and hourly rates. It is filled from a streamed JSON object and read from and written to a
 * Parcel. fillFromJSON maps snake_case fields onto the public fields, builds the LatLng once both
 * coordinates are known, and then pushes the spot's time zone into each Rate.
 * getMissingFieldFromJSON names the first absent required field. equals, hashCode and compareTo
 * rest on facilityId alone, while jsonDataIsEqual compares the parsed content.
 */
package com.ixlelix.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.core.JsonToken;
import com.google.android.gms.maps.model.LatLng;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;
import com.ixlelix.util.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Spot implements Parcelable, JSONDataModel<Spot>, JacksonParser {

    public static final Parcelable.Creator<Spot> CREATOR = new Parcelable.Creator<Spot>() {
        @Override
        public Spot createFromParcel(Parcel in) {
            return new Spot(in);
        }

        @Override
        public Spot[] newArray(int size) {
            return new Spot[size];
        }
    };

    public String title;
    public Long facilityId;
    public LatLng location;
    public Integer distance;
    public Integer lowestPrice;
    public boolean licensePlateRequired;
    public boolean phoneNumberRequired;
    public String timeZone;
    public List<Rate> hourlyRates;

    public Spot() {
    }

    /**
     * Parse errors are logged, not thrown, so the object may come back partly filled;
     * getMissingFieldFromJSON is how callers detect that.
     */
    public Spot(JsonReader reader) {
        try {
            fillFromJSON(reader);
        } catch (IOException e) {
            ErrorLogger.logError("Error filling Spot", e);
        }
    }

    public Spot(Long facilityId, LatLng location, Integer distance, String title, Integer lowestPrice,
        boolean licensePlateRequired, boolean phoneNumberRequired, List<Rate> rates) {
        this.facilityId = facilityId;
        this.location = location;
        this.distance = distance;
        this.title = title;
        this.lowestPrice = lowestPrice;
        this.licensePlateRequired = licensePlateRequired;
        this.phoneNumberRequired = phoneNumberRequired;
        this.hourlyRates = rates;
    }

    public Spot(Long facilityId) {
        this.facilityId = facilityId;
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        // The anonymous handler holds latitude and longitude across field callbacks until
        // onComplete.
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {

            Float latitude;
            Float longitude;

            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                // Names not listed leave every field unchanged. A JSON null for either boolean
                // flag becomes false.
                switch (fieldName) {
                    case "parking_spot_id":
                        facilityId = reader.readLong();
                        break;
                    case "latitude":
                        latitude = reader.readFloat();
                        break;
                    case "longitude":
                        longitude = reader.readFloat();
                        break;
                    case "distance":
                        distance = reader.readInteger();
                        break;
                    case "title":
                        title = reader.readString();
                        break;
                    case "lowest_price":
                        lowestPrice = reader.readInteger();
                        break;
                    case "timezone":
                        timeZone = reader.readString();
                        break;
                    case "phone_number_required":
                        Boolean phoneRequired = reader.readBoolean();
                        phoneNumberRequired = phoneRequired != null ? phoneRequired : false;
                        break;
                    case "license_plate_required":
                        Boolean licenseRequired = reader.readBoolean();
                        licensePlateRequired = licenseRequired != null ? licenseRequired : false;
                        break;
                }
            }
            @Override
            public boolean onArray(String fieldName, JsonReader reader) throws IOException {
                if ("hourly_rates".equals(fieldName)) {
                    hourlyRates = new ArrayList<>();
                    // Builds one Rate per element until END_ARRAY. The method returns true only
                    // for hourly_rates and false for every other array.
                    while (reader.nextToken() != JsonToken.END_ARRAY) {
                        hourlyRates.add(new Rate(reader));
                    }
                    return true;
                } else {
                    return false;
                }
            }
            @Override
            public void onComplete() {
                // The coordinates may arrive in either order, so the LatLng is built here. If
                // either is absent, location stays null and getMissingFieldFromJSON reports
                // "location".
                if (latitude != null && longitude != null) {
                    location = new LatLng(latitude, longitude);
                }
            }
        }, false);
        // Runs after parsing because timezone may come after hourly_rates in the object. Each Rate
        // receives the spot's zone, even when it is null.
        if (hourlyRates != null) {
            for (Rate rate : hourlyRates) {
                rate.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Checks fields in a fixed order and returns the first gap. For example, a spot with an id
        // and location but no distance yields "distance", and a gap inside a rate gives
        // "rate.<field>". Null means complete; timeZone and the two flags are not checked.
        if (facilityId == null) {
            return "facilityId";
        } else if (location == null) {
            return "location";
        } else if (distance == null) {
            return "distance";
        } else if (title == null) {
            return "title";
        } else if (lowestPrice == null) {
            return "lowestPrice";
        } else if (hourlyRates == null || hourlyRates.size() < 1) {
            return "hourlyRates";
        }

        for (Rate rate : hourlyRates) {
            if (rate.getMissingFieldFromJSON() != null) {
                return "rate." + rate.getMissingFieldFromJSON();
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A spot with a null facilityId equals only itself; hashCode returns 0 for it.
        if (o == null || !(o instanceof Spot) || facilityId == null) return false;
        return facilityId.equals(((Spot) o).facilityId);
    }

    @Override
    public boolean jsonDataIsEqual(Spot o) {
        // Dereferences this spot's fields, so it expects a spot that passed
        // getMissingFieldFromJSON. timeZone is not compared.
        return facilityId.equals(o.facilityId) &&
                location.equals(o.location) &&
                distance.equals(o.distance) &&
                title.equals(o.title) &&
                lowestPrice.equals(o.lowestPrice) &&
                licensePlateRequired == o.licensePlateRequired &&
                phoneNumberRequired == o.phoneNumberRequired &&
                ListUtils.areEqual(hourlyRates, o.hourlyRates, true);
    }

    @Override
    public int compareTo(Spot another) {
        // Orders spots by facility id, which must be non-null on both sides.
        return facilityId.compareTo(another.facilityId);
    }

    @Override
    public int hashCode() {
        return facilityId != null ? facilityId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null id, coordinates, distance and price are written as -1. title, timeZone and the two
        // flags are not written.
        dest.writeLong(facilityId != null ? facilityId : -1);
        dest.writeDouble(location != null ? location.latitude : -1);
        dest.writeDouble(location != null ? location.longitude : -1);
        dest.writeInt(distance != null ? distance : -1);
        dest.writeInt(lowestPrice != null ? lowestPrice : -1);
        dest.writeTypedList(hourlyRates);
    }

    private Spot(Parcel in) {
        // Reads in the order writeToParcel writes: id, latitude, longitude, distance, lowest
        // price, rates.
        facilityId = in.readLong();
        if (facilityId == -1) { facilityId = null; }

        double lat = in.readDouble();
        double lon = in.readDouble();
        if (lat != -1) {
            location = new LatLng(lat, lon);
        }

        distance = in.readInt();
        lowestPrice = in.readInt();

        hourlyRates = new ArrayList<>();
        // Rate.CREATOR must read what Rate writes for writeTypedList above.
        in.readTypedList(hourlyRates, Rate.CREATOR);
    }
}
