/*
 * Copies the known keys of a category JSON object onto its ReviewCategory. The JSON "id" fills
 * categoryId, the server's category number, not the local row id, and any other key is ignored.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;

import java.io.IOException;

class ReviewCategoryFieldHandler extends JsonObjectParser.JsonFieldHandler {
	final ReviewCategory owner;

	ReviewCategoryFieldHandler(ReviewCategory owner) {
		this.owner = owner;
	}

	@Override
	public void onField(String key, JsonReader jsonReader) throws IOException {

		switch (key) {
		case "id":
			owner.categoryId = jsonReader.intValue();
			break;
		case "title":
			owner.title = jsonReader.text();
			break;
		case "icon_id":
			owner.iconId = jsonReader.text();
			break;
		case "icon_version":
			owner.iconVersion = jsonReader.text();
			break;
		case "slug":
			owner.slug = jsonReader.text();
			break;
		default:
			break;
		}
	}

}
