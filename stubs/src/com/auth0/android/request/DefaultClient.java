// Stand-in (tests): the Auth0 SDK's networking client, whose service (an Auth0 tenant, HTTPS only) can't be had
// here. It answers from the app's backend (config_api_base_url, the backend stand-in): the password sign-in (the
// password-realm grant of AuthenticationAPIClient.login) from its oauth2/access_token, the e-mailed code sign-in's
// start (passwordlessWithEmail, connection "email", send "code") from its passwordless/start, which e-mails a known
// user a one-time code, and the code grant (loginWithEmail) from its oauth2/access_token's otp grant, which takes
// that code once, and the refresh-token grant (renewAuth) from its oauth2/access_token's refresh_token grant, which
// takes a refresh token given at a sign-in or renewal once (an unknown or spent one is refused). A sign-in or renewal
// answers the backend's tokens with an unsigned ID token that names the user's e-mail and whose claims (issuer,
// subject, audience, expiry) pass the SDK's validateClaims; a refusal is the backend's, as an Auth0 error. Its other
// calls fail as unreachable. The rest of the SDK (requests, credentials, errors) is the real library's.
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
import java.util.concurrent.ConcurrentHashMap;

public final class DefaultClient implements NetworkingClient {

    /** The refresh tokens given at sign-in or renewal, each with its user's realm, e-mail and granted scope. */
    private static final Map<String, String[]> refreshTokens = new ConcurrentHashMap<>();

    /** The form Auth0 builds its default client with (Kotlin's default arguments). */
    public DefaultClient(int connectTimeout, int readTimeout, Map<String, String> defaultHeaders, boolean enableLogging,
                         int defaults, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    @Override
    public ServerResponse load(String url, RequestOptions options) throws IOException {
        Map<String, Object> p = options.getParameters();
        Object grant = p.get("grant_type");
        String username = String.valueOf(p.get("username"));
        Object realm = p.get("realm"), scope = p.get("scope");
        String path = "oauth2/access_token", form;
        if (url.endsWith("/oauth/token") && "refresh_token".equals(grant)) {
            String[] renewed = refreshTokens.remove(String.valueOf(p.get("refresh_token")));
            if (renewed == null) return answer(403, "{\"error\":\"invalid_grant\",\"error_description\":\"Unknown or invalid refresh token.\"}");
            realm = renewed[0];
            username = renewed[1];
            if (scope == null) scope = renewed[2];
            form = "grant_type=refresh_token&refresh_token=" + enc(p.get("refresh_token"));
        } else if (url.endsWith("/oauth/token") && "http://auth0.com/oauth/grant-type/password-realm".equals(grant)) {
            form = "grant_type=password&username=" + enc(username) + "&password=" + enc(p.get("password"));
        } else if (url.endsWith("/oauth/token") && "http://auth0.com/oauth/grant-type/passwordless/otp".equals(grant)) {
            form = "grant_type=otp&username=" + enc(username) + "&otp=" + enc(p.get("otp"));
        } else if (url.endsWith("/passwordless/start") && "email".equals(p.get("connection")) && "code".equals(p.get("send"))) {
            path = "passwordless/start";
            form = "email=" + enc(p.get("email"));
        } else {
            throw new IOException(url + " is not served by the stand-in");
        }
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String base = app.getString(app.getResources().getIdentifier("config_api_base_url", "string", app.getPackageName()));
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        JsonElement answer;
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JsonObject body;
        if (status < 400 && grant != null) {
            body = answer.getAsJsonObject();
            // the claims the SDK's validateClaims checks: the tenant's URL as issuer, the client as audience, expiry
            long now = System.currentTimeMillis() / 1000;
            JsonObject claims = new JsonObject();
            claims.addProperty("iss", url.substring(0, url.length() - "oauth/token".length()));
            claims.addProperty("sub", realm + "|" + username);
            claims.addProperty("aud", String.valueOf(p.get("client_id")));
            claims.addProperty("iat", now);
            claims.addProperty("exp", now + 36000);
            claims.addProperty("email", username);
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            body.addProperty("id_token", b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".");
            body.addProperty("scope", String.valueOf(scope));
            refreshTokens.put(body.get("refresh_token").getAsString(), new String[]{String.valueOf(realm), username, String.valueOf(scope)});
        } else if (status < 400) {
            body = answer.getAsJsonObject();
        } else {
            // the backend's [{"code": ..., "messages": [...]}] as Auth0's {"error", "error_description"}
            JsonObject error = answer.getAsJsonArray().get(0).getAsJsonObject();
            JsonArray messages = error.getAsJsonArray("messages");
            body = new JsonObject();
            body.addProperty("error", error.get("code").getAsString());
            body.addProperty("error_description", messages.size() > 0 ? messages.get(0).getAsString() : "");
        }
        return answer(status, body.toString());
    }

    private static ServerResponse answer(int status, String json) {
        return new ServerResponse(status, new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)),
                Map.of("content-type", List.of("application/json")));
    }

    private static String enc(Object value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
