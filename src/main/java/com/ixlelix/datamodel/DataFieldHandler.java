package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;

import java.io.IOException;

/**
 * Handles the top-level "data" object, passing it on to the error or
 * data response parsing of the wrapper.
 */
class DataFieldHandler extends JsonObjectParser.JsonFieldHandler {
	final ResponseWrapper owner;
	
	DataFieldHandler(ResponseWrapper owner) {
		this.owner = owner;
	}

	@Override
	public boolean onObject(String key, JsonReader jsonReader) throws IOException {
		boolean ret = false;
		if ("data".equals(key)) {
			// mIsError decides the route, so it must be set before parsing begins, as wrapResponse
			// and wrapError do.
			if (owner.mIsError) owner.wrapDataError(jsonReader);
			else owner.wrapDataResponse(jsonReader);
			ret = true;
		}
		return ret;
	}
}
