package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;

import java.io.IOException;

/**
 * This callback is called when a JSON response contains a list of errors.
 * It creates a new ErrorResponse object for each node in the error list.
 *
 */
class ErrorListHandler extends JsonObjectParser.JsonFieldHandler {
	
	final ResponseWrapper owner;
	
	ErrorListHandler(ResponseWrapper owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onArray(String key, JsonReader jsonReader) throws IOException {
		boolean ret = false;
		if ("errors".equals(key)) {
			// iterate through each object in the array
			while(jsonReader.nextToken() != JsonToken.END_ARRAY) {
				// Relies on wrapError having created the list first.
				owner.errors.add(new ErrorResponse(jsonReader));
			}
			ret = true;
		}
		return ret;
	}
}
