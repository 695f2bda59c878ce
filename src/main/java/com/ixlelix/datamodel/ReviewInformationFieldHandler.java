/*
 * Fills a ReviewInformation from JSON: the booleans and the two dates arrive through onField, and
 * the category and share arrays through onArray.
 */
package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.dates.DateFormatUtils;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

class ReviewInformationFieldHandler extends JsonObjectParser.JsonFieldHandler {
	final ReviewInformation owner;

	ReviewInformationFieldHandler(ReviewInformation owner) {
		this.owner = owner;
	}

	@Override
	public void onField(String key, JsonReader jsonReader) throws IOException {

		switch (key) {
		case "do_review":
			owner.doReview = jsonReader.booleanValue();
			break;
		case "show_close":
			owner.showCloseButton = jsonReader.booleanValue();
			break;
		// Both timestamps are parsed with the ISO8601NoMsZ format type of DateFormatUtils.
		case "expiration":
			owner.expiration = jsonReader.parseDate(DateFormatUtils.DateFormatType.ISO8601NoMsZ);
			break;
		case "notification_time":
			owner.notificationTime = jsonReader.parseDate(DateFormatUtils.DateFormatType.ISO8601NoMsZ);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only for the two arrays consumed here.
	 */
	@Override
	public boolean onArray(String key, JsonReader jsonReader)
			throws IOException {
		switch (key) {
		case "review_categories":
			owner.reviewCategories = new ArrayList<>();
			// Each element is handed to the ReviewCategory reader constructor, which logs and
			// swallows its own IOException, so an element that fails to parse is still added.
			while(jsonReader.nextToken() != JsonToken.END_ARRAY) {
				owner.reviewCategories.add(new ReviewCategory(jsonReader));
			}
			return true;
        case "share":
            owner.shareOptions = new ArrayList<>();
            while(jsonReader.nextToken() != JsonToken.END_ARRAY) {
                owner.shareOptions.add(jsonReader.text());
            }
            return true;
		default:
			break;
		}
		return false;
	}
}
