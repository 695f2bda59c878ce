/*
 * Holds whether and when to ask for a review, the categories offered and the share options, as
 * parsed from JSON by ReviewInformationFieldHandler.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;
import com.ixlelix.util.ListUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class ReviewInformation implements JSONDataModel<ReviewInformation>, JacksonParser {
	
	public boolean doReview;
	public boolean showCloseButton;
	public Date expiration;
	public Date notificationTime;
	public List<ReviewCategory> reviewCategories;
	public List<String> shareOptions;


/**
 * An IOException is logged and swallowed, leaving any fields not yet read at their defaults.
 */
public ReviewInformation (JsonReader jReader) {
	try {
		fillFromJSON(jReader);
	} catch (IOException e) {
		ErrorLogger.logException("Error filling ReviewInformation", e);
	}
}

/**
 * notificationTime is left null by this constructor.
 */
public ReviewInformation (boolean doReview,
                boolean showClose,
                Date expiration,
                List<ReviewCategory> reviewCategories,
                List<String> shareOptions) {
    this.doReview = doReview;
    showCloseButton = showClose;
    this.expiration = expiration;
    this.reviewCategories = reviewCategories;
    this.shareOptions = shareOptions;

}

/**
 * notificationTime is not compared; expiration and shareOptions must be non-null on this object,
 * and the category lists are compared through ListUtils.equalLists.
 */
@Override
public boolean jsonDataIsEqual(ReviewInformation other) {
	return doReview == other.doReview &&
			showCloseButton == other.showCloseButton &&
			expiration.equals(other.expiration) &&
            shareOptions.equals(other.shareOptions) &&
			ListUtils.equalLists(reviewCategories, other.reviewCategories, true);
}

@Override
public int compareTo(ReviewInformation another) {
	return expiration.compareTo(another.expiration);
}

@Override
public void fillFromJSON(JsonReader jReader) throws IOException {
	JsonObjectParser.parse(jReader, new ReviewInformationFieldHandler(this), false);
}

/**
 * No field is required, so parsed data is never reported as incomplete.
 */
@Override
public String getMissingFieldFromJSON() {
	return null;
}

}
