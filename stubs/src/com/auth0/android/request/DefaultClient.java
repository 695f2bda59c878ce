// Stand-in (tests): the Auth0 SDK's networking client, whose service (an Auth0 tenant, HTTPS only) can't be had
// here. It answers the password sign-in (the password-realm grant of AuthenticationAPIClient.login) from the app's
// backend (config_api_base_url, the backend stand-in's oauth2/access_token): its tokens, with an unsigned ID token
// that names the user's e-mail, or the backend's refusal as an Auth0 error. Its other calls fail as unreachable.
// The rest of the SDK (requests, credentials, errors) is the real library's.
package com.auth0.android.request;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public final class DefaultClient implements NetworkingClient {

    /** The form Auth0 builds its default client with (Kotlin's default arguments). */
    public DefaultClient(int connectTimeout, int readTimeout, Map<String, String> defaultHeaders, boolean enableLogging,
                         int defaults, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    @Override
    public ServerResponse load(String url, RequestOptions options) throws IOException {
        Map<String, Object> p = options.getParameters();
        if (!url.endsWith("/oauth/token") || !"http://auth0.com/oauth/grant-type/password-realm".equals(p.get("grant_type"))) {
            throw new IOException(url + " is not served by the stand-in");
        }
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String base = app.getString(app.getResources().getIdentifier("config_api_base_url", "string", app.getPackageName()));
        String username = String.valueOf(p.get("username"));
        HttpURLConnection c = (HttpURLConnection) new URL(base + "oauth2/access_token").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("grant_type=password&username=" + URLEncoder.encode(username, "UTF-8")
                    + "&password=" + URLEncoder.encode(String.valueOf(p.get("password")), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        JsonElement answer;
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JsonObject body;
        if (status < 400) {
            body = answer.getAsJsonObject();
            JsonObject claims = new JsonObject();
            claims.addProperty("email", username);
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            body.addProperty("id_token", b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".");
            body.addProperty("scope", String.valueOf(p.get("scope")));
        } else {
            // the backend's [{"code": ..., "messages": [...]}] as Auth0's {"error", "error_description"}
            JsonObject error = answer.getAsJsonArray().get(0).getAsJsonObject();
            JsonArray messages = error.getAsJsonArray("messages");
            body = new JsonObject();
            body.addProperty("error", error.get("code").getAsString());
            body.addProperty("error_description", messages.size() > 0 ? messages.get(0).getAsString() : "");
        }
        return new ServerResponse(status, new ByteArrayInputStream(body.toString().getBytes(StandardCharsets.UTF_8)),
                Map.of("content-type", List.of("application/json")));
    }
}
