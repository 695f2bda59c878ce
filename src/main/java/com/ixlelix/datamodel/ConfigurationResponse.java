/*
 * Holds configuration values read from a JSON object: referral texts and credit, feature switches,
 * analytics service keys, forced-update settings, an image quality value, and two lists of nested
 * records. fillFromJSON sends array keys through onArray, which builds each ConfigurationVersion
 * or CancellationReason by letting it parse its own element, and sends scalar keys through
 * onField. getMissingFieldFromJSON treats only the five referral fields as required.
 * jsonDataIsEqual and compareTo dereference further fields, so those must be filled before
 * comparing.
 */
package com.ixlelix.datamodel;

import com.ixlelix.api.JsonObjectParser;
import com.ixlelix.api.JsonReader;
import com.ixlelix.date.DateUtils.DateFormat;
import com.ixlelix.util.ListUtils;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfigurationResponse implements JSONDataModel<ConfigurationResponse>, JacksonParser{
	/**
	 * One release entry; only buildNumber is required, yet jsonDataIsEqual needs releaseDate and
	 * marketingVersion non-null on this object, and compareTo needs releaseDate on both.
	 */
	public static class ConfigurationVersion implements JSONDataModel<ConfigurationVersion>, JacksonParser {
		public Date releaseDate;
		public String marketingVersion;
		public Integer buildNumber;

		public ConfigurationVersion(){}

		public ConfigurationVersion(Date releaseDate, String marketingVersion, Integer buildNumber) {
			this.releaseDate = releaseDate;
			this.marketingVersion = marketingVersion;
			this.buildNumber = buildNumber;
		}

		@Override
		public String getMissingFieldFromJSON(){
			// Reports "buildNumber" when no build number arrived; the other version fields are
			// optional.
			return (buildNumber == null) ? "buildNumber" : null;
		}

		@Override
		public boolean jsonDataIsEqual(ConfigurationVersion other) {
			return releaseDate.equals(other.releaseDate)
					&& marketingVersion.equals(other.marketingVersion)
					&& buildNumber.equals(other.buildNumber);
		}

		@Override
		public int compareTo(ConfigurationVersion other) {
			// Sorts versions by release date, earliest first.
			return releaseDate.compareTo(other.releaseDate);
		}

		@Override
		public void fillFromJSON(JsonReader reader) throws IOException {
			JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
				@Override
				public void onField(String key, JsonReader reader) throws IOException {
					switch (key) {
						case "released":
							releaseDate = reader.readDate(DateFormat.ISO8601NoMsZ);
							break;
						case "marketing_version":
							marketingVersion = reader.readString();
							break;
						case "build_number":
							buildNumber = reader.readInteger();
							break;
					}
				}
			}, false);
		}
	}

	/**
	 * Pairs an id with the text under "reason_displayed_to_customer"; that text is the only
	 * required field.
	 */
	public static class CancellationReason implements JSONDataModel<CancellationReason>, JacksonParser {
		public long id;
		public String title;

		public CancellationReason(){}

		public CancellationReason(long id, String title) {
			this.id = id;
			this.title = title;
		}

		@Override
		public String getMissingFieldFromJSON(){
			return (title == null)  ? "title" : null;
		}

		@Override
		public boolean jsonDataIsEqual(CancellationReason other) {
			return id == other.id
					&& title.equals(other.title);
		}

		@Override
		public int compareTo(CancellationReason other) {
			// Orders by the difference of ids, e.g. ids 7 and 3 give 4, placing 7 after 3.
			return (int) (id - other.id);
		}

		@Override
		public void fillFromJSON(JsonReader reader) throws IOException {
			JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
				@Override
				public void onField(String key, JsonReader reader) throws IOException {
					switch (key) {
						case "id":
							id = reader.readLong();
							break;
						case "reason_displayed_to_customer":
							title = reader.readString();
							break;
					}
				}
			}, false);
		}
	}

	/**
	 * Both lists stay null unless their array key appears in the JSON.
	 */
	public List<ConfigurationVersion> versions;
	public String referralEmailBody, referralEmailSubject, referralSms, referralValueProp;
	public Integer referralCredit;
	public boolean eventsEnabled;
	public String reviewNotificationBody;
	public List<CancellationReason> cancellationReasons;

	public boolean mixpanelDisabled;
	public String mixpanelApiKey;
	public String sentryApiKey;
	public String newRelicApiKey;
	public String hockeyappApiKey;

	/** Window before an update is required, in minutes. **/
	public int noForceUpdateWindow; 

	/** If there's a forced update that the user must do now. **/
	public boolean updateRequired; 

	/**
	 * Filled only by fillFromJSON and left out of jsonDataIsEqual.
	 */
	public int cloudinaryQuality;

	public ConfigurationResponse(){}

	/**
	 * Sets every field except cloudinaryQuality, which stays 0.
	 */
	public ConfigurationResponse(List<ConfigurationVersion> versions, String referralEmailBody, String referralEmailSubject,
			String referralSms, String referralValueProp, Integer referralCredit,
			boolean eventsEnabled, String reviewNotificationBody,
			List<CancellationReason> cancellationReasons, boolean mixpanelDisabled,
			String mixpanelApiKey, String sentryApiKey,
			String newRelicApiKey, String hockeyappApiKey,
			int noForceUpdateWindow, boolean updateRequired) {
		this.versions = versions;
		this.referralEmailBody = referralEmailBody;
		this.referralEmailSubject	 = referralEmailSubject;
		this.referralSms = referralSms;
		this.referralValueProp = referralValueProp;
		this.referralCredit = referralCredit;
		this.eventsEnabled = eventsEnabled;
		this.reviewNotificationBody = reviewNotificationBody;
		this.cancellationReasons = cancellationReasons;
		this.mixpanelDisabled = mixpanelDisabled;
		this.mixpanelApiKey = mixpanelApiKey;
		this.sentryApiKey = sentryApiKey;
		this.newRelicApiKey = newRelicApiKey;
		this.hockeyappApiKey = hockeyappApiKey;
		this.noForceUpdateWindow = noForceUpdateWindow;
		this.updateRequired = updateRequired;
	}

	@Override
	public String getMissingFieldFromJSON(){
		// Checks run in a fixed order and the first null wins; e.g. with both referralSms and
		// referralCredit missing, "referralSms" is reported.
		return (referralEmailBody == null)  	? "referralEmailBody" 
			: (referralEmailSubject == null) 	? "referralEmailSubject"
			: (referralSms == null)			 	? "referralSms"
			: (referralValueProp == null)		? "referralValueProp"
			: (referralCredit == null)			? "referralCredit"
			: null;
	}

	@Override
	public boolean jsonDataIsEqual(ConfigurationResponse other) {
		// Apart from sentryApiKey and the two lists, this object's String and Integer fields are
		// dereferenced, so reviewNotificationBody, mixpanelApiKey, newRelicApiKey and
		// hockeyappApiKey must be non-null here even though getMissingFieldFromJSON does not
		// require them.
		return ListUtils.listsEqual(versions, other.versions, true)
				&& referralEmailBody.equals(other.referralEmailBody)
				&& referralEmailSubject.equals(other.referralEmailSubject)
				&& referralSms.equals(other.referralSms)
				&& referralValueProp.equals(other.referralValueProp)
				&& referralCredit.equals(other.referralCredit)
				&& eventsEnabled == other.eventsEnabled
				&& reviewNotificationBody.equals(other.reviewNotificationBody)
				&& ListUtils.listsEqual(cancellationReasons, other.cancellationReasons, true)
				&& mixpanelDisabled == other.mixpanelDisabled
				&& mixpanelApiKey.equals(other.mixpanelApiKey)
				&& ListUtils.equalsNullSafe(sentryApiKey, other.sentryApiKey)
				&& newRelicApiKey.equals(other.newRelicApiKey)
				&& hockeyappApiKey.equals(other.hockeyappApiKey)
				&& noForceUpdateWindow == other.noForceUpdateWindow
				&& updateRequired == other.updateRequired;
	}

	@Override
	public int compareTo(ConfigurationResponse other) {
		// Orders by mixpanelApiKey and breaks ties with referralEmailBody; both must be non-null
		// on both objects.
		int result = mixpanelApiKey.compareTo(other.mixpanelApiKey);
		if (result == 0){
			result = referralEmailBody.compareTo(other.referralEmailBody);
		}
		return result;
	}

	@Override
	public void fillFromJSON(JsonReader reader) 
			throws IOException {
		JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
			@Override
			public boolean onArray(String key, JsonReader reader) throws IOException {
				switch(key) {
					case "versions":
						// A repeated "versions" key replaces the earlier list rather than
						// appending to it.
						versions = new ArrayList<>();
						ConfigurationVersion version;
						// Each nextToken moves to the start of the next element, which the new
						// record then consumes in its own fillFromJSON; the loop stops at the
						// array's closing token.
						while (reader.nextToken() != JsonToken.END_ARRAY){
							version = new ConfigurationVersion();
							version.fillFromJSON(reader);
							versions.add(version);
						}
						break;
					case "cancellation_reasons":
						cancellationReasons = new ArrayList<>();
						CancellationReason cancellationReason;
						while (reader.nextToken() != JsonToken.END_ARRAY){
							cancellationReason = new CancellationReason();
							cancellationReason.fillFromJSON(reader);
							cancellationReasons.add(cancellationReason);
						}
						break;
					default:
						// Any other array key is reported back as not handled.
						return false;
				}
				return true;
			}

			@Override
			public void onField(String key, JsonReader reader) throws IOException {
				// Keys not listed are ignored, leaving the field null, false or 0; note that
				// "referral_text" fills referralSms.
				switch (key){
					case "referral_email_body":
						referralEmailBody = reader.readString();
						break;
					case "referral_email_subject":
						referralEmailSubject = reader.readString();
						break;
					case "referral_text":
						referralSms = reader.readString();
						break;
					case "referral_credit":
						referralCredit = reader.readInteger();
						break;
					case "referral_value_prop":
						referralValueProp = reader.readString();
						break;
					case "events_enabled":
						eventsEnabled = reader.readBoolean(false);
						break;
					case "review_notification_body":
						reviewNotificationBody = reader.readString();
						break;
					case "mixpanel_enabled":
						// The flag is stored inverted: "mixpanel_enabled": true gives
						// mixpanelDisabled false, and an absent key also leaves it false.
						mixpanelDisabled = !reader.readBooleanObject();
						break;
					case "mixpanel_api_key":
						mixpanelApiKey = reader.readString();
						break;
					case "newrelic_api_key":
						newRelicApiKey = reader.readString();
						break;
					case "sentry_api_key":
						sentryApiKey = reader.readString();
						break;
					case "hockeyapp_api_key":
						hockeyappApiKey = reader.readString();
						break;
					case "update_required_minutes":
						// Comes from "update_required_minutes"; an absent key leaves the window at
						// 0.
						noForceUpdateWindow = reader.readInt(0);
						break;
					case "update_required":
						updateRequired = reader.readBoolean(false);
						break;
					case "cloudinary_quality":
						cloudinaryQuality = reader.readInt(0);
						break;
				}
			}
		}, false);
	}
}
