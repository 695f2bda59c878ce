/*
 * Represents a city with an id, a name and coordinates, and keeps a process-wide list of all
 * cities in static fields. getAllCities returns that list, reading it at most once from
 * SharedPreferences as a JSON string and otherwise falling back to a fixed set of defaults.
 * updateList fetches a fresh list in the background and, when one arrives, replaces the cached
 * list and writes it back through saveCitiesToFile. The static context comes from the first
 * non-null context passed to getAllCities or updateList and must be set before any preference read
 * or write.
 */
package com.ixlelix.datamodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.google.android.gms.maps.model.LatLng;
import com.ixlelix.api.ApiCallbacks;
import com.ixlelix.api.AsyncTaskRunner;
import com.ixlelix.api.JsonObjectParser;
import com.ixlelix.api.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class City implements JSONDataModel<City>, JacksonParser {
	public Long cityId;
	public String title;
	public float latitude;
	public float longitude;
	
	/**
	 * Shared cache of every city; null until it is loaded, fetched or filled with defaults.
	 */
	static List<City> allCities;
	
	private static final String KEY_ALL_CITIES = "all_cities";
	private static Context context;
	/**
	 * Set before the first read attempt so the stored list is parsed at most once, even when that
	 * parse fails.
	 */
	private static boolean loadedFromFile;
	
	public City(){}
	
	public City(Long cityId, String title, float latitude, float longitude) {
		super();
		this.cityId = cityId;
		this.title = title;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * A read failure is logged and rethrown, so one bad entry aborts the whole list parse in
	 * loadCitiesFromFile.
	 */
	public City(JsonReader reader) {
		try {
			fillFromJSON(reader);
		} catch (IOException e) {
			ErrorLogger.log("Error filling City", e);
			throw new RuntimeException(e);
		}
	}
	
	public LatLng getLatLng(){
		return new LatLng(latitude, longitude);
	}

	@Override
	public void fillFromJSON(JsonReader reader)
			throws IOException {
		JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {

			@Override
			public void onField(String key, JsonReader reader)
					throws IOException {
				// These keys must match the ones written by saveCitiesToFile; any other key is
				// ignored.
				switch (key){
					case "id":
						cityId = reader.readLong();
						break;
					case "title":
						title = reader.readString();
						break;
					case "latitude":
						latitude = reader.readFloat();
						break;
					case "longitude":
						longitude = reader.readFloat();
						break;
				}		
			}
		}, false);
	}

	@Override
	public String getMissingFieldFromJSON() {
		return null;
	}

	@Override
	public boolean jsonDataIsEqual(City other) {
		// cityId and title of this object are dereferenced, so both must be non-null; coordinates
		// are compared exactly.
		return cityId.equals(other.cityId)
				&& title.equals(other.title)
				&& latitude == other.latitude 
				&& longitude == other.longitude;
	}

	@Override
	public int compareTo(City other) {
		return cityId.compareTo(other.cityId);
	}

	/**
	 * Becomes true only once the stored array has been read in full; otherwise the partly built
	 * list is discarded below.
	 */
	static boolean parseSuccess;

	/**
	 * Serializes provided list and persists it in SharedPreferences as a JSON String.
	 */
	static void saveCitiesToFile(List<City> cities){
		// A null or empty list returns without writing, so it never overwrites a stored one.
		if (cities == null || cities.size() <= 0) return;
		StringBuilder jsonStringBuilder = new StringBuilder("{\"array\":[");
		boolean firstTime = true;
		for (City city : cities){
			if (firstTime){
				firstTime = false;
			}
			else jsonStringBuilder.append(", ");
			// Each entry becomes e.g.
			// {"id":1,"title":"Chicago","latitude":41.878113,"longitude":-87.62979}, using the
			// same keys fillFromJSON reads back.
			jsonStringBuilder.append("{\"id\":"+city.cityId +
					",\"title\":\""+escapeJson(city.title)+"\",\"latitude\":"+city.latitude+
					",\"longitude\":"+city.longitude + "}");
		}
		jsonStringBuilder.append("]}");
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(KEY_ALL_CITIES, jsonStringBuilder.toString());
		editor.apply();
	}
	
	private static String escapeJson(String s){
		if (s == null) return null;
		// Jackson escapes quotes, backslashes and control characters without adding surrounding
		// quotes, which the caller writes itself.
		return new String(JsonStringEncoder.getInstance().quoteAsString(s));
	}
	
	/**
	 * Reads JSON String from SharedPreferences. JSON will be parsed and a list of City objects returned.
	 * @return List of City objects.
	 */
	private static List<City> loadCitiesFromFile(){
		if (!loadedFromFile){
			loadedFromFile = true;         
			String allCitiesJSONString = PreferenceManager.getDefaultSharedPreferences(context).
						getString(KEY_ALL_CITIES, null);
			if (allCitiesJSONString != null){
				parseSuccess = false;
				
				try {
					JsonParser jp = ResponseWrapper.JSON_FACTORY.createParser(allCitiesJSONString);
					JsonObjectParser.parse(new JsonReader(jp), new JsonObjectParser.JsonFieldHandler() {
						
						@Override
						public boolean onArray(String key, JsonReader reader) 
								throws IOException {
							if (key.equals("array")){
								allCities = new ArrayList<>();
								// Each step moves to the next element's start so City(reader) can
								// consume that object; any exception lands in the catch below with
								// parseSuccess still false.
								while (reader.nextToken() != JsonToken.END_ARRAY){
									allCities.add(new City(reader));
								}
								parseSuccess = true;
								return true;
							} 
							else return false;
						}
					}, true);
				} catch (Exception e) {
					ErrorLogger.log(e);
				}	
	
				if (!parseSuccess){
					allCities = null;
				}
			}
		}
		return allCities;
	}
	
	public static void updateList(Context context){
		if (City.context == null) City.context = context;
		AsyncTaskRunner.run(new ApiCallbacks.ListLoadCallback() {	
			@Override
			public void onComplete(List list, ApiCallbacks.LoadStatus loadStatus) {
				// A null result keeps the current cache and leaves the stored copy untouched.
				if (list != null){
					allCities = list;
					saveCitiesToFile(allCities);
				}
			}
		});
	}

	/**
	 * Returns the city list, loading it from SharedPreferences or falling back to the defaults.
	 * @return List of City objects.
	 */
	public static List<City> getAllCities(Context context) {
		if (City.context == null) City.context = context;
		// If updateList has already filled the cache, the stored copy is never read.
		if (!loadedFromFile && allCities == null) {
			allCities = loadCitiesFromFile();
		}
		
		if (allCities == null){
			// The defaults stay in the cache but are not written to preferences.
			allCities = new ArrayList<>();
			// Fall back to the default cities
            allCities.add(new City(1L, "Chicago", 41.878113f, -87.62979f));
            allCities.add(new City(15L, "NYC", 40.747654f, -73.98915f));
            allCities.add(new City(9L, "Washington DC", 38.89511f, -77.03637f));
            allCities.add(new City(11L, "Boston", 42.35843f, -71.05978f));
            allCities.add(new City(20L, "Newark", 40.735657f, -74.17236f));
            allCities.add(new City(18L, "Baltimore", 39.290386f, -76.61219f));
            allCities.add(new City(3L, "Milwaukee", 43.038902f, -87.90647f));
		}
		
		return allCities;
	}
}
