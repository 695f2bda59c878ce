/*
 * Holds the sign-in result read from JSON: the access token, the user id, and whether the account
 * was just created.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;

import java.io.IOException;

/* Model object representing the response from OAuth2 signing in */
public class OAuth2Response implements JSONDataModel<OAuth2Response>, JacksonParser {
    public boolean isNewUser;
    public String accessToken;
    public Long userId;

    public OAuth2Response(){
    }

    public OAuth2Response(String token, Long userId) {
        this.accessToken = token;
        this.userId = userId;
    }

    @Override
    public String getMissingFieldFromJSON() {
        // A null token or a null user id both make this return the name accessToken.
        return (accessToken != null && userId != null) ? null : "accessToken";
    }

    @Override
    public void fillFromJSON(JsonReader jsonReader) throws IOException {
        JsonObjectParser.parseObject(jsonReader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader jsonReader) throws IOException {
                switch (fieldName) {
                    // Both key spellings fill the same token field; if both appear, the later one
                    // wins.
                    case "oauth2_token" :
                    case "auth2_token" :
                        accessToken = jsonReader.nextString();
                        break;

                    case "user_id" :
                        userId = jsonReader.nextLong();
                        break;

                    case "just_created" :
                        // This is the last case, so having no break does not run into other code.
                        isNewUser = jsonReader.nextBoolean(false);
                }
            }
        }, false);
    }

    @Override
    public boolean jsonDataIsEqual(OAuth2Response other) {
        // Compares all three fields; token and user id must be non-null on this object.
        return (accessToken.equals(other.accessToken) && userId.equals(other.userId) && isNewUser == other.isNewUser);
    }

    @Override
    public int compareTo(OAuth2Response another) {
        // Orders by token text only.
        return accessToken.compareTo(another.accessToken);
    }
}
