/*
 * Fills a Review from JSON: scalar keys arrive through onField and the two integer arrays through
 * onArray, and unknown keys are skipped.
 */
package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

class ReviewFieldHandler extends JsonObjectParser.JsonFieldHandler {
	final Review owner;

	ReviewFieldHandler(Review owner) {
		this.owner = owner;
	}

	@Override
	public void onField(String key, JsonReader jsonReader) throws IOException {

		switch (key) {
		case "rental_id":
			owner.rentalId = jsonReader.longValue();
			break;
		case "star_rating":
			owner.starRating = jsonReader.intValue();
			break;
		case "comments":
			owner.comments = jsonReader.text();
			break;
		default:
			break;
		}
	}

	/**
	 * Each array replaces any earlier list with a new one, reading tokens until END_ARRAY, so an
	 * empty array yields an empty list. It returns true only for the two keys it consumed.
	 */
	@Override
	public boolean onArray(String key, JsonReader jsonReader)
			throws IOException {
		switch (key) {
		case "categories":
			owner.categories = new ArrayList<Integer>();
			while(jsonReader.nextToken() != JsonToken.END_ARRAY) {
				owner.categories.add(jsonReader.intValue());
			}
			return true;
		case "seen_categories":
			owner.seenCategories = new ArrayList<Integer>();
			while(jsonReader.nextToken() != JsonToken.END_ARRAY) {
				owner.seenCategories.add(jsonReader.intValue());
			}
			return true;
		default:
			break;
		}
		return false;
	}
}
