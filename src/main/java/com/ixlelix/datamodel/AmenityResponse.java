/*
 * Models which parking amenities a location offers as ten boolean flags, filled from a JSON
 * object, from a packed bitmask or straight from constructor arguments. The first call to
 * getAmenitiesList builds an ordered list of Amenity values from the flags and caches it.
 * getBitshiftedLong folds that list back into a bitmask, and equals, hashCode and compareTo all
 * work on that bitmask, so two instances match exactly when they hold the same set of amenities.
 * Because of the cache, every flag must be set before the first call to any of these methods,
 * since later changes to the flags are not seen.
 */
package com.ixlelix.datamodel;

import com.ixlelix.api.JsonObjectParser;
import com.ixlelix.api.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AmenityResponse implements JSONDataModel<AmenityResponse>, JacksonParser{
	/**
	 * WARNING: DO NOT CHANGE VALUES
	 * The bit positions are used to OR amenities into a long. '31' should never
	 * be used as a bit position as it causes issues with bitshifting.
	 */
	public enum Amenity {
		/**
		 * Each constant owns a distinct bit position from 0 to 9, and both getBitshiftedLong and
		 * the long constructor rely on these positions, so a stored mask decodes to the same
		 * amenities only while they stay fixed.
		 */
		TWENTY_FOUR_SEVEN         (0, 'b', "Open 24/7"),
		COVERED_PARKING           (1, 'c', "Covered Parking"),
		HANDICAP_ACCESSIBLE       (2, 'g', "Handicap Accessible"),
		IN_AND_OUT                (3, 'f', "In and Out Privileges"),
		MULTIPLE_DAY              (4, 'a', "Multi-Day Reservations"),
		ON_SITE_STAFF             (5, 'j', "On-Site Staff"),
		TAILGATING_PERMITTED      (6, 'i', "Tailgating Permitted"),
		VALET                     (7, 'e', "Valet"),
		SHUTTLE_AVAILABLE         (8, 'h', "Shuttle Available"),
		EV_CHARGING               (9, 'k', "EV Charging");

		public int bitPosition;
		public char character;
		public String title;
		private Amenity(int bitPosition, char character, String title) {
			this.bitPosition = bitPosition;
			this.character = character;
			this.title = title;
		}
	}
	/**
	 * One flag per Amenity constant, all false until set; the cached list and every comparison are
	 * derived from them.
	 */
	boolean twentyFourSeven, coveredParking, handicapAccessible, inAndOut, multipleDay,
			onSiteStaff, tailgatingPermitted, shuttleAvailable, valet, evCharging;

	private List<Amenity> amenitiesList;

	public AmenityResponse(){}

	/**
	 * If parsing throws, the error is logged and the object keeps whatever flags were read before
	 * the failure, with the rest left false.
	 */
	public AmenityResponse(JsonReader reader){
		try {
			fillFromJSON(reader);
		} catch (IOException e) {
			ErrorLogger.log("Error filling Amenities", e);
		}
	}

	/**
	 * Mind the argument order: valet comes before shuttleAvailable, the reverse of the field
	 * declaration, so callers must pass them in this order.
	 */
	public AmenityResponse(boolean twentyFourSeven, boolean coveredParking,
			boolean handicapAccessible, boolean inAndOut,
			boolean multipleDay, boolean onSiteStaff,
			boolean tailgatingPermitted, boolean valet,
			boolean shuttleAvailable, boolean evCharging) {
		super();
		this.twentyFourSeven = twentyFourSeven;
		this.coveredParking = coveredParking;
		this.handicapAccessible = handicapAccessible;
		this.inAndOut = inAndOut;
		this.multipleDay = multipleDay;
		this.onSiteStaff = onSiteStaff;
		this.tailgatingPermitted = tailgatingPermitted;
		this.valet = valet;
		this.shuttleAvailable = shuttleAvailable;
		this.evCharging = evCharging;
	}

	/**
	 * Initialize an amenities object based on a long whose set bits mark
	 * the bit positions of the amenities.
	 */
	public AmenityResponse(long amenities){
		// Each test widens the int mask to long and sets the flag if that bit is on; for example
		// 517 (bits 0, 2 and 9) sets twentyFourSeven, handicapAccessible and evCharging, and any
		// bit above 9 is ignored.
		if ((amenities & (1 << Amenity.TWENTY_FOUR_SEVEN.bitPosition))                                         !=0) twentyFourSeven     = true;
		if ((amenities & (1 << Amenity.COVERED_PARKING.bitPosition))                                           !=0) coveredParking      = true;
		if ((amenities & (1 << Amenity.HANDICAP_ACCESSIBLE.bitPosition))                                       !=0) handicapAccessible  = true;
		if ((amenities & (1 << Amenity.IN_AND_OUT.bitPosition))                                                !=0) inAndOut            = true;
		if ((amenities & (1 << Amenity.MULTIPLE_DAY.bitPosition))                                              !=0) multipleDay         = true;
		if ((amenities & (1 << Amenity.ON_SITE_STAFF.bitPosition))                                             !=0) onSiteStaff         = true;
		if ((amenities & (1 << Amenity.TAILGATING_PERMITTED.bitPosition))                                      !=0) tailgatingPermitted = true;
		if ((amenities & (1 << Amenity.SHUTTLE_AVAILABLE.bitPosition))                                         !=0) shuttleAvailable    = true;
		if ((amenities & (1 << Amenity.VALET.bitPosition))                                                     !=0) valet               = true;
		if ((amenities & (1 << Amenity.EV_CHARGING.bitPosition))                                               !=0) evCharging          = true;
	}

	@Override
	public String getMissingFieldFromJSON(){
		// Reports no missing field, so every amenity key is optional and an absent one leaves its
		// flag false.
		return null;
	}

	@Override
	public boolean jsonDataIsEqual(AmenityResponse other) {
		return equals(other);
	}

	@Override
	public boolean equals(Object obj){
		// Equality uses only the bitmask, which keeps it consistent with hashCode and compareTo.
		return (obj != null) && (obj instanceof AmenityResponse) && (getBitshiftedLong() == ((AmenityResponse) obj).getBitshiftedLong());
	}

	@Override
	public int hashCode(){
		return Long.valueOf(getBitshiftedLong()).hashCode();
	}

	@Override
	public int compareTo(AmenityResponse other) {
		// Orders numerically by bitmask, e.g. an instance with only twentyFourSeven (1) sorts
		// before one with only coveredParking (2).
		return ((Long) getBitshiftedLong()).compareTo(other.getBitshiftedLong());
	}

	@Override
	public void fillFromJSON(JsonReader reader) throws IOException {
		JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
			@Override
			public void onField(String key, JsonReader reader) throws IOException{
				// Keys not listed here are ignored; the 24/7 flag arrives under the key "247" and
				// shuttleAvailable under "shuttle".
				switch(key){
					case "247":
						twentyFourSeven = reader.readBooleanObject();
						break;
					case "covered-parking":
						coveredParking = reader.readBooleanObject();
						break;
					case "handicap-accessible":
						handicapAccessible = reader.readBooleanObject();
						break;
					case "in-and-out":
						inAndOut = reader.readBooleanObject();
						break;
					case "multiple-day":
						multipleDay = reader.readBooleanObject();
						break;
					case "on-site-staff":
						onSiteStaff = reader.readBooleanObject();
						break;
					case "tailgating-permitted":
						tailgatingPermitted = reader.readBooleanObject();
						break;
					case "shuttle":
						shuttleAvailable = reader.readBooleanObject();
						break;
					case "valet":
						valet = reader.readBooleanObject();
						break;
					case "ev-charging":
						evCharging = reader.readBooleanObject();
						break;
				}
			}
		});
	}

	/**
	 * Returns a list of amenity objects, built once and then cached.
	 */
	public List<Amenity> getAmenitiesList(){
		// The list follows display order (valet first, EV charging last), not bit order, and is
		// built only on the first request, so flags set afterwards never reach it.
		if (amenitiesList == null) {
			amenitiesList = new ArrayList<>();
			if (valet)                amenitiesList.add(Amenity.VALET);
			if (inAndOut)             amenitiesList.add(Amenity.IN_AND_OUT);
			if (coveredParking)       amenitiesList.add(Amenity.COVERED_PARKING);
			if (handicapAccessible)   amenitiesList.add(Amenity.HANDICAP_ACCESSIBLE);
			if (onSiteStaff)          amenitiesList.add(Amenity.ON_SITE_STAFF);
			if (twentyFourSeven)      amenitiesList.add(Amenity.TWENTY_FOUR_SEVEN);
			if (tailgatingPermitted)  amenitiesList.add(Amenity.TAILGATING_PERMITTED);
			if (shuttleAvailable)     amenitiesList.add(Amenity.SHUTTLE_AVAILABLE);
			if (multipleDay)          amenitiesList.add(Amenity.MULTIPLE_DAY);
			if (evCharging)           amenitiesList.add(Amenity.EV_CHARGING);
		}

		return amenitiesList;
	}

	/**
	 * Returns a long in which each set bit represents an Amenity
	 * (by having a bit at the index of the Amenity's bitPosition).
	 */
	public long getBitshiftedLong(){
		long result = 0;
		for (Amenity amenity : getAmenitiesList()){
			// The result does not depend on list order; e.g. valet (bit 7) plus coveredParking
			// (bit 1) gives 128 | 2 = 130, which the long constructor turns back into the same two
			// flags.
			result |= (1 << amenity.bitPosition);
		}
		return result;
	}
}
