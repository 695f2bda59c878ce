package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks for the field named by the wrapper's tag and uses its value
 * as the response object.
 */
class TaggedResponseHandler extends JsonObjectParser.JsonFieldHandler {

	final ResponseWrapper owner;
	
	TaggedResponseHandler(ResponseWrapper owner) {
		this.owner = owner;
	}

	@Override
	public boolean onObject(String key, JsonReader jsonReader) throws IOException {
		boolean ret = false;
		// mTag must not be null here; wrapDataResponse only uses this handler when a tag is set.
		if (owner.mTag.equals(key)) {
			owner.assignResponseObject(owner.getResponseObject(jsonReader, owner.mType));
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onArray(String key, JsonReader jsonReader) throws IOException {
		boolean ret = false;
		if (owner.mTag.equals(key)) {
			List entities = new ArrayList();		
			// iterate through the objects in the array, asking the specific type to parse each
			while (jsonReader.nextToken() != JsonToken.END_ARRAY && jsonReader.currentToken() != null) {
				// Entries that are not objects are stored as null, so the list keeps the same
				// length and order as the array.
				entities.add(owner.getResponseObject(jsonReader, owner.mType));
			}
			owner.assignResponseObject(entities);
			ret = true;
		}
		return ret;
	}

	@Override
	public void onField(String key, JsonReader jsonReader) throws IOException {
		// Plain field values are accepted only when the expected type is String.
		if (owner.mTag.equals(key) && owner.mType == String.class) {
			owner.assignResponseObject(jsonReader.text());
		}
	}
}
