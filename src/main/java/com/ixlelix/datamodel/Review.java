/*
 * Holds one rental review and moves it between JSON and memory. fillFromJSON hands the reader to
 * ReviewFieldHandler, which fills the fields by key, and toJSON writes the same keys back out, so
 * rental_id, star_rating, comments, categories and seen_categories survive a round trip. The
 * inFlight flag is neither read nor written by either path.
 */
package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonGenerator;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.List;

public class Review implements JacksonParser {
	
	public long rentalId;
	public int starRating;
	public List<Integer> categories;
	public List<Integer> seenCategories;
	public String comments;
	
	public boolean inFlight;

	public Review (long rentalId, int starRating, List<Integer> categories, List<Integer> seenCategories, String comments) {
		this.rentalId = rentalId;
		this.starRating = starRating;
		this.categories = categories;
		this.seenCategories = seenCategories;
		this.comments = comments;
	}

	/**
	 * Any exception while parsing is logged and swallowed, so a bad object keeps whatever fields
	 * were not yet read at their defaults (0 or null).
	 */
	public Review (JsonReader jsonReader) {
		try {
			fillFromJSON(jsonReader);
		} catch (Exception ex) {
			ErrorLogger.logError("Error parsing Review");
		}
	}

	@Override
	public void fillFromJSON(JsonReader jsonReader) throws IOException {
		JsonObjectParser.parse(jsonReader, new ReviewFieldHandler(this), false);
	}

	public void toJSON(JsonGenerator jsonWriter) {
		try {
			jsonWriter.writeStartObject();
			jsonWriter.writeNumberField("rental_id", rentalId);
			jsonWriter.writeNumberField("star_rating", starRating);
			jsonWriter.writeStringField("comments", comments);
			jsonWriter.writeArrayFieldStart("categories");
			// categories and seenCategories must not be null; a null list ends the output early
			// and an unchecked exception is thrown to the caller below.
			for(Integer category : categories) {
				jsonWriter.writeNumber((Integer) category);
			}
			jsonWriter.writeEndArray();
			jsonWriter.writeArrayFieldStart("seen_categories");
			for(Integer category : seenCategories) {
				jsonWriter.writeNumber((Integer) category);
			}
			jsonWriter.writeEndArray();
			jsonWriter.writeEndObject();
		} catch (Exception ex) {
			// The failure is logged and then rethrown unchecked, so the caller's generator may be
			// left holding a half-written object.
			ErrorLogger.logError("Error writing Review");
			throw new RuntimeException("Error writing Review", ex);
		}
	}
}
