package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the outcome of one request: the parsed body in responseObject, or a list of ErrorResponse
 * entries in errors, with the status code it was built with.
 */
public class ResponseWrapper<T> {

	public T responseObject;
	public List<ErrorResponse> errors;
	
	public int statusCode;
	
	final String mTag;
	final Class<?> mType;
	private final boolean mUnwrapResponse;
	private final boolean mParseErrors;
	boolean mIsError;
	public final static JsonFactory JSON_FACTORY = new JsonFactory();
	
	
	/**
	 * With no tag, no type and both flags false, wrapError leaves errors empty, and wrapResponse
	 * hands a null type to getResponseObject, which logs the failure and stores null.
	 */
	public ResponseWrapper() {
		mTag = null;
		mType = null;
		mUnwrapResponse = false;
		mParseErrors = false;
	}
	
	public ResponseWrapper(String tag, Class type, boolean unwrapResponse, boolean parseErrors, int statusCode) {
		mTag = tag;
		mType = type;
		mUnwrapResponse = unwrapResponse;
		mParseErrors = parseErrors;
		this.statusCode = statusCode;
	}
	
	/**
	 * Extract the response object and its type from the incoming json
	 * then store the result in responseObject
	 * 
	 * @param is - input stream from which to read json
	 * @throws IOException
	 */
	public void wrapResponse(InputStream is) throws IOException {
		// Reset so that the "data" handler sends the body to response parsing even if this wrapper
		// was used for an error before.
		mIsError = false;
		if (mUnwrapResponse) {
			unwrapJson(new JsonReader(JSON_FACTORY.createParser(is)));
		}
		else {
			JsonReader reader = new JsonReader(JSON_FACTORY.createParser(is));
			// Moves onto the first token, because getResponseObject only builds an object when the
			// current token is START_OBJECT.
			reader.nextToken();
			wrapDataResponse(reader);
		}
	}

	public void wrapError(InputStream is) throws IOException {
		// A fresh list on every call, so errors from an earlier call are not kept, and it stays
		// empty when neither flag is set.
		errors = new ArrayList<>();
		mIsError = true;
		if (mUnwrapResponse) {
			unwrapJson(new JsonReader(JSON_FACTORY.createParser(is)));
		}
		else if (mParseErrors) {
			JsonReader reader = new JsonReader(JSON_FACTORY.createParser(is));
			// Only advances when the parser has not been positioned yet.
			if (reader.currentToken() == null) {
				reader.nextToken();
			}
			wrapDataError(reader);
		}
	}
	
	/** Remove the "data" wrapper object in the JSON response.
	 * 
	 * The contents of the "data" object are handed to the error parsing
	 * if this wrapper is handling an error, else to the data response parsing.
	 * 
	 * @param parser JSON data to parse
	 * @throws IOException
	 */
	void unwrapJson(JsonReader parser) throws IOException {
		JsonObjectParser.parse(parser, new DataFieldHandler(this), true);
	}

	/**
	 * The generic cast is unchecked, so a mismatch with T does not throw here; it surfaces later
	 * where the caller reads responseObject.
	 */
	final void assignResponseObject(Object response) throws IOException {
		try {
			responseObject = (T) response;
		} catch ( ClassCastException e) {
			throw new IOException("Can't cast " + response.getClass() + " to " + mType);
		}
	}

	void wrapDataResponse(JsonReader jsonReader) throws IOException {
		// A null tag means the whole body is the response object; otherwise the body is searched
		// for the field named by the tag.
		if (mTag == null || mTag.equals(jsonReader.currentName())) {
			assignResponseObject(getResponseObject(jsonReader, mType));
		}
		else {
			JsonObjectParser.parse(jsonReader, new TaggedResponseHandler(this), false);
		}
	}

	void wrapDataError(JsonReader jsonReader) throws IOException {
		// each entry of the "errors" array is stored in errors as an ErrorResponse
		JsonObjectParser.parse(jsonReader, new ErrorListHandler(this), false);
	}

	/**
	 * Returns null when the current token is not an object, when the type cannot be created, or
	 * when it does not implement JacksonParser; the failure is logged, not thrown.
	 */
	Object getResponseObject(JsonReader reader, Class type) {
		Object ret = null;
		try {
			if (reader.currentToken() == JsonToken.START_OBJECT) {
				ret = type.newInstance();
				if (ret instanceof JacksonParser) {
					((JacksonParser) ret).fillFromJSON(reader);
				}
				else {
					throw new Exception("Classes must implement the JacksonParser interface in order to be parsed");
				}
			}	
		} catch (Exception e) {
			ErrorLogger.logException(e);
			ret = null;
		}
		return ret;
	}

}
