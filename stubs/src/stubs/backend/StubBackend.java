/*
 * Serves the app's API paths on loopback from the in-memory StubState. start binds the public port
 * with a front socket, then the JDK server on any free port; the front relays each connection
 * after percent-encoding characters such as '|' in the request line and forcing Connection: close,
 * and baseUrl needs start to have run. Routes are tried in registration order: the first matching
 * both path and method runs under a lock on the state, a path matched only with other methods
 * gives 405, and no match gives 404. A thrown HttpError becomes its status and error array, other
 * failures 500; replies are enveloped unless raw.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.StubState.Reservation;
import stubs.backend.StubState.User;

import static stubs.backend.StubState.arr;
import static stubs.backend.StubState.obj;
import static stubs.backend.StubState.str;

/**
 * Stand-in for the app's backend (for tests and local runs), not the real service: a small HTTP
 * server on loopback (JDK HttpServer) that answers the paths of the app's Retrofit interfaces
 * (app.api.MainApi, ParkingApi, SearchService, GeocodeService, SmsPermissionService) from the
 * in-memory StubState and the data file stubs/backend/facilities.json.
 *
 * Envelope, as NetworkModule's ItemTypeAdapterFactory unwraps it: an object answer is sent as
 * {"data": {...}}, a list as {"data": {"results": [...]}}. Exceptions: oauth2/access_token answers
 * plain OAuth JSON, passwordless/start (the Auth0 stand-in's) plain JSON, and geocode/json the Google
 * Geocoding shape (its client has a plain Gson).
 * Errors are [{"code": ..., "messages": [...]}], the array ErrorResponse.parse reads.
 *
 * In-process: {@code StubBackend b = new StubBackend(); String url = b.start(0); ... b.stop();}
 * Standalone: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.backend.StubBackend}
 * (port 8089, or the first argument / -Dstub.port).
 */
public final class StubBackend {

    public static final int DEFAULT_PORT = 8089;

    private final Gson gson = new Gson();
    private final StubState state = StubState.load();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public StubBackend() {
        registerRoutes();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL, ending in a slash. */
    public synchronized String start(int port) throws IOException {
        front = new Front(new java.net.ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        front.relayTo(server.getAddress().getPort());
        state.baseUrl = baseUrl();
        return baseUrl();
    }

    public String baseUrl() {
        InetSocketAddress a = (InetSocketAddress) front.socket.getLocalSocketAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        if (front != null) front.close();
    }

    public StubState state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        StubBackend backend = new StubBackend();
        System.out.println("Stand-in backend at " + backend.start(port) + " (Ctrl-C to stop)");
    }

    // ---- plumbing

    static final class HttpError extends RuntimeException {
        final int status;
        final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** status, body and whether the body goes out as it is (no data envelope); a null body is sent as 204; a file goes out as its bytes. */
    record Reply(int status, JsonElement body, boolean raw, byte[] file) {
        Reply(int status, JsonElement body, boolean raw) {
            this(status, body, raw, null);
        }
    }

    interface Handler {
        Reply handle(Req r);
    }

    record Route(String method, Pattern pattern, Handler handler) { }

    static final class Req {
        final String method, path;
        final Map<String, String> query, form = new LinkedHashMap<>();
        final JsonObject json;
        final String auth;
        final byte[] bytes;
        Matcher m;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            query = parsePairs(ex.getRequestURI().getRawQuery());
            bytes = ex.getRequestBody().readAllBytes();
            String body = new String(bytes, StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject parsed = null;
            if (method.equals("PUT") && path.startsWith("uploads/")) {
                // a file upload: kept as bytes only
            } else if (type.contains("json") || body.trim().startsWith("{")) {
                try { parsed = JsonParser.parseString(body).getAsJsonObject(); } catch (RuntimeException ignored) { }
            } else {
                form.putAll(parsePairs(body));
            }
            json = parsed;
            auth = ex.getRequestHeaders().getFirst("Authorization");
        }

        static Map<String, String> parsePairs(String raw) {
            Map<String, String> out = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return out;
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                out.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
            return out;
        }

        /** A value from the form, the JSON body or the query, in that order. */
        String p(String name) {
            if (form.containsKey(name)) return form.get(name);
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.isEmpty()) throw new HttpError(400, "missing_field", "Missing field: " + name);
            return v;
        }

        long id(int group) {
            return Long.parseLong(m.group(group));
        }

        boolean flag(String name) {
            return "true".equalsIgnoreCase(p(name));
        }
    }

    static Reply ok(JsonElement body) {
        return new Reply(200, body, false);
    }

    static Reply raw(JsonElement body) {
        return new Reply(200, body, true);
    }

    static Reply none() {
        return new Reply(204, null, true);
    }

    private void route(String method, String regex, Handler h) {
        routes.add(new Route(method, Pattern.compile(regex), h));
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        try {
            Req r = new Req(ex);
            reply = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(r.method)) continue;
                r.m = m;
                synchronized (state) {
                    reply = route.handler.handle(r);
                }
                break;
            }
            if (reply == null) {
                throw pathKnown ? new HttpError(405, "method_not_allowed", r.method + " not allowed on /" + r.path)
                        : new HttpError(404, "not_found", "No such endpoint: /" + r.path);
            }
        } catch (HttpError e) {
            reply = error(e.status, e.code, e.getMessage());
        } catch (RuntimeException | IOException e) {
            reply = error(500, "server_error", String.valueOf(e));
        }
        try {
            byte[] bytes = new byte[0];
            if (reply.file != null) {
                bytes = reply.file;
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else if (reply.body != null) {
                JsonElement out = reply.raw ? reply.body
                        : reply.body.isJsonArray() ? obj("data", obj("results", reply.body)) : obj("data", reply.body);
                bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    static Reply error(int status, String code, String message) {
        return new Reply(status, arr(obj("code", code, "messages", arr(message))), true);
    }

    // ---- auth helpers

    private User tokenUser(Req r) {
        if (r.auth == null) return null;
        String[] parts = r.auth.trim().split("\\s+");
        Long id = state.accessTokens.get(parts[parts.length - 1]);
        return id == null ? null : state.users.get(id);
    }

    private User me(Req r) {
        User u = tokenUser(r);
        if (u == null) throw new HttpError(401, "not_authenticated", "A valid access token is required");
        return u;
    }

    /** The user named in the path (group 1), who must be the one signed in. */
    private User pathUser(Req r) {
        User u = me(r);
        if (u.id != r.id(1)) throw new HttpError(403, "forbidden", "Not your account");
        return u;
    }

    private JsonObject facility(long id) {
        JsonObject f = state.facilities.get(id);
        if (f == null) throw new HttpError(404, "not_found", "No facility " + id);
        return f;
    }

    /** The reservation whose subscription the path names (group 1), which must be the signed-in user's. */
    private Reservation subscribed(Req r) {
        Reservation res = state.bySubscription(r.id(1));
        if (res == null) throw new HttpError(404, "not_found", "No subscription " + r.id(1));
        if (me(r).id != res.renterId) throw new HttpError(403, "forbidden", "Not your subscription");
        return res;
    }

    /** A commuter card's info as sent, named by its administrator (who must be one of the data file's). */
    private JsonObject commuterInfo(JsonObject sent) {
        JsonObject info = sent.deepCopy();
        int id = sent.has("administrator_id") && !sent.get("administrator_id").isJsonNull() ? sent.get("administrator_id").getAsInt() : 0;
        JsonObject admin = state.commuterCardAdministrators.asList().stream().map(JsonElement::getAsJsonObject)
                .filter(a -> a.get("id").getAsInt() == id).findFirst()
                .orElseThrow(() -> new HttpError(400, "invalid_administrator", "No commuter card administrator " + id));
        info.add("card_administrator", admin.get("name"));
        return info;
    }

    private Reservation reservation(Req r, long id) {
        Reservation res = state.reservations.get(id);
        if (res == null) throw new HttpError(404, "not_found", "No reservation " + id);
        User u = tokenUser(r);
        String key = r.p("access_key");
        if ((u == null || u.id != res.renterId) && (res.accessKey == null || !res.accessKey.equals(key))) throw new HttpError(403, "forbidden", "Not your reservation");
        return res;
    }

    private static double dbl(String s, double fallback) {
        try { return s == null ? fallback : Double.parseDouble(s); } catch (NumberFormatException e) { return fallback; }
    }

    /** starts/ends from the request, read in the zone given; a missing start is the next quarter hour, a missing end three hours later. */
    /** The airport of an airport search's reply. */
    private static JsonObject airportJson(String code, JsonObject a) {
        return obj("code", code, "full_name", a.get("name"), "short_name", a.get("short_name"), "latitude", a.get("latitude"), "longitude", a.get("longitude"),
                "landing_page_url_path", "/airport/" + code.toLowerCase());
    }

    private static ZonedDateTime[] window(Req r, ZoneId zone) {
        ZonedDateTime s = StubState.parseTime(r.p("starts"), zone);
        if (s == null) {
            ZonedDateTime now = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.MINUTES);
            s = now.plusMinutes(15 - now.getMinute() % 15);
        }
        ZonedDateTime e = StubState.parseTime(r.p("ends"), zone);
        if (e == null) e = s.plusHours(3);
        if (!e.isAfter(s)) throw new HttpError(400, "invalid_times", "ends must be after starts");
        return new ZonedDateTime[]{s, e};
    }

    /** The periods of a bulk search body: [{"starts": ..., "ends": ...}]. */
    private static List<ZonedDateTime[]> periods(Req r, ZoneId zone) {
        if (r.json == null || !r.json.has("periods")) throw new HttpError(400, "missing_field", "Missing field: periods");
        List<ZonedDateTime[]> out = new ArrayList<>();
        for (JsonElement e : r.json.getAsJsonArray("periods")) {
            ZonedDateTime s = StubState.parseTime(str(e.getAsJsonObject(), "starts"), zone), end = StubState.parseTime(str(e.getAsJsonObject(), "ends"), zone);
            if (s == null || end == null || !end.isAfter(s)) throw new HttpError(400, "invalid_times", "Each period needs starts before ends");
            out.add(new ZonedDateTime[]{s, end});
        }
        return out;
    }

    /** The vehicle types v1/vehicle-types lists (id, make, model); a vehicle saved with one's vehicle_info_id takes its make and model. */
    private static final String[][] VEHICLE_TYPES = {{"1", "Toyota", "Camry"}, {"2", "Honda", "Civic"}, {"3", "Ford", "F-150"}, {"4", "Tesla", "Model 3"}};

    private JsonObject vehicleFromForm(User u, Req r, JsonObject old) {
        JsonObject info = old != null && old.get("info").isJsonObject() ? old.getAsJsonObject("info") : obj("id", state.ids.incrementAndGet(), "oversize", false);
        JsonObject plate = old != null && old.get("license_plate").isJsonObject() ? old.getAsJsonObject("license_plate") : new JsonObject();
        if (r.p("vehicle_info_id") != null) info.addProperty("id", Long.parseLong(r.p("vehicle_info_id")));
        for (String[] k : VEHICLE_TYPES) if (k[0].equals(r.p("vehicle_info_id"))) { info.addProperty("make", k[1]); info.addProperty("model", k[2]); }
        if (r.p("make") != null) info.addProperty("make", r.p("make"));
        if (r.p("model") != null) info.addProperty("model", r.p("model"));
        info.addProperty("display_description", (str(info, "make") == null ? "" : str(info, "make") + " ") + (str(info, "model") == null ? "" : str(info, "model")));
        for (String k : new String[]{"license_plate", "license_plate_number"}) if (r.p(k) != null) plate.addProperty("value", r.p(k));
        if (r.p("license_plate_state") != null) plate.addProperty("state", r.p("license_plate_state"));
        boolean isDefault = r.p("is_default") != null ? r.flag("is_default") : old == null ? u.vehicles.isEmpty() : old.get("is_default").getAsBoolean();
        if (isDefault) u.vehicles.values().forEach(v -> v.addProperty("is_default", false));
        return obj("id", old != null ? old.get("id").getAsLong() : state.ids.incrementAndGet(), "is_default", isDefault,
                "unlisted_model", r.flag("unlisted_model"), "info", info, "license_plate", plate);
    }

    /** The card paid with: a stored card by id, or one derived from a token that was sent (kept when asked to save it). */
    private JsonObject payingCard(User u, JsonObject cardParams) {
        if (cardParams == null) return null;
        String id = str(cardParams, "card_external_id");
        if (id != null && u != null && u.cards.containsKey(id)) return charged(u.cards.get(id));
        String token = str(cardParams, "stripe_token");
        if (token == null) token = str(cardParams, "braintree_payment_method_nonce");
        if (token == null) token = str(cardParams, "google_instant_card_info");
        String paypal = str(cardParams, "paypal_email");
        if (token == null && paypal == null) return null;
        User holder = new User();
        JsonObject card = charged(state.addCard(holder, token, token != null && token.startsWith("tok") ? "stripe" : "braintree", paypal, null));
        boolean save = cardParams.has("save_card") && cardParams.get("save_card").getAsBoolean();
        if (u != null && save && !u.cards.containsKey(str(card, "card_external_id"))) {
            card.addProperty("is_default", u.cards.isEmpty());
            u.cards.put(str(card, "card_external_id"), card);
        }
        return card;
    }

    // A card is declined as the payment processor declines Stripe's test card 4000 0000 0000 0002 (its last four 0002).
    private static JsonObject charged(JsonObject card) {
        // Only the last four digits are checked here, so any card ending in 0002 is refused, while
        // Stripe's test mode declines by the whole test card number.
        if ("0002".equals(str(card, "card_last4"))) throw new HttpError(402, "card_declined", "Your card was declined.");
        return card;
    }

    // ---- routes

    private void registerRoutes() {
        // auth and users
        route("POST", "oauth2/access_token", r -> {
            String grant = r.need("grant_type");
            User u;
            if (grant.equals("password")) {
                u = state.userByEmail(r.need("username"));
                // Grant failures go out as the error array every route uses, with 403 for a wrong
                // code, while an OAuth 2.0 token endpoint answers errors as a JSON object with an
                // error field and status 400 for invalid_grant and unsupported_grant_type.
                if (u == null || !u.password.equals(r.need("password"))) throw new HttpError(400, "invalid_grant", "Wrong email or password");
            } else if (grant.equals("otp")) {
                // the Auth0 stand-in's code grant: the code last e-mailed to the user, once
                u = state.userByEmail(r.need("username"));
                if (u == null || !state.spendSignInCode(u, r.need("otp"))) throw new HttpError(403, "invalid_grant", "Wrong email or verification code.");
            } else if (grant.equals("refresh_token")) {
                Long id = state.refreshTokens.remove(r.need("refresh_token"));
                if (id == null) throw new HttpError(400, "invalid_grant", "Unknown refresh token");
                u = state.users.get(id);
            } else {
                throw new HttpError(400, "unsupported_grant_type", grant);
            }
            return raw(state.issueTokens(u));
        });
        // the Auth0 stand-in's passwordless start: e-mails a one-time code to a known user; the e-mail
        // connection takes no sign-ups (accounts are made through v1/users), so an unknown address is refused
        route("POST", "passwordless/start", r -> {
            // Only the e-mail is read here: Auth0's passwordless start also takes a client id, a
            // connection and a send mode that chooses between a code and a link, all of which are
            // ignored here, and a code is mailed in every case.
            User u = state.userByEmail(r.need("email"));
            if (u == null) throw new HttpError(400, "unauthorized", "Sign-ups are disabled for this connection");
            state.mailSignInCode(u);
            return raw(obj("_id", String.valueOf(u.id), "email", u.email, "email_verified", false));
        });
        route("POST", "v1/users", r -> {
            String email = r.need("email");
            if (state.userByEmail(email) != null) throw new HttpError(400, "email_taken", "An account with this email exists");
            User u = state.addUser(email, r.need("password"), r.p("first_name"), r.p("last_name"));
            u.phone = r.p("phone_number");
            JsonObject body = state.userJson(u);
            body.add("token", state.issueTokens(u));
            return new Reply(201, body, false);
        });
        route("GET", "v1/users/me", r -> ok(state.userJson(me(r))));
        route("PATCH", "v1/users/me", r -> {
            User u = me(r);
            if (r.p("phone_number") != null) u.phone = r.p("phone_number");
            return ok(state.userJson(u));
        });
        route("DELETE", "v1/users/(\\d+)", r -> {
            User u = pathUser(r);
            state.users.remove(u.id);
            state.accessTokens.values().removeIf(id -> id == u.id);
            return none();
        });
        route("POST", "v1/users/password-reset", r -> {
            User u = state.userByEmail(r.need("email"));
            if (u != null) state.mailPasswordReset(u);
            return ok(obj("email", r.need("email"), "sent", u != null));
        });
        // the reset e-mail's link: its token ("{user_id}/{reset_token}") sets the new password, once
        route("POST", "v1/users/password", r -> {
            if (!state.resetPassword(r.need("reset_token"), r.need("new_password"))) throw new HttpError(400, "invalid_reset_token", "This reset link is invalid or has expired");
            return none();
        });
        route("POST", "v1/users/(\\d+)/password", r -> {
            User u = pathUser(r);
            if (!u.password.equals(r.need("current_password"))) throw new HttpError(400, "invalid_password", "Current password is wrong");
            u.password = r.need("new_password");
            return none();
        });
        // the account verification e-mail, for an address not yet verified; a verified one is refused
        route("POST", "v1/users/(\\d+)/verify-email", r -> {
            User u = pathUser(r);
            if (!u.emailUnverified) throw new HttpError(400, "email_verified", "This e-mail address is already verified");
            state.mailedLinks.put(u.id, "ixlelix://app/account-verification");
            return none();
        });
        route("POST", "v1/users/(\\d+)/update-email", r -> {
            state.mailEmailChange(pathUser(r), r.need("email"));
            return none();
        });
        route("POST", "v1/users/confirm-email-update", r -> {
            if (!state.confirmEmailChange(r.need("token"))) throw new HttpError(400, "invalid_token", "This link is no longer valid");
            return none();
        });
        route("GET", "v1/users/(\\d+)/profiles", r -> ok(arr(pathUser(r).profiles.values())));
        route("POST", "v1/users/(\\d+)/profiles", r -> {
            User u = pathUser(r);
            JsonObject profile = obj("id", state.ids.incrementAndGet(), "email", r.need("email"), "default_payment_card_id", r.p("default_payment_card_id"),
                    "profile_type", r.need("profile_type"), "reseller_agreement", null);
            u.profiles.put(profile.get("id").getAsLong(), profile);
            return new Reply(201, profile, false);
        });
        route("PATCH", "v1/users/(\\d+)/profiles/(\\d+)", r -> {
            JsonObject profile = pathUser(r).profiles.get(r.id(2));
            if (profile == null) throw new HttpError(404, "not_found", "No profile " + r.id(2));
            if (r.p("email") != null) profile.addProperty("email", r.p("email"));
            if (r.p("default_payment_card_id") != null) profile.addProperty("default_payment_card_id", r.p("default_payment_card_id"));
            return ok(profile);
        });
        route("DELETE", "v1/users/(\\d+)/profiles/(\\d+)", r -> {
            if (pathUser(r).profiles.remove(r.id(2)) == null) throw new HttpError(404, "not_found", "No profile " + r.id(2));
            return none();
        });
        route("GET", "v1/users/(\\d+)/reservations/history/statistics", r -> {
            User u = pathUser(r);
            Map<Long, Long> counts = new LinkedHashMap<>();
            state.reservations.values().stream().filter(x -> x.renterId == u.id && x.status.equals("valid"))
                    .forEach(x -> counts.merge(x.facility.get("id").getAsLong(), 1L, Long::sum));
            String only = r.p("facility_id");
            return ok(obj("results", arr(counts.entrySet().stream().filter(e -> only == null || only.equals(e.getKey().toString()))
                    .map(e -> obj("facility_id", e.getKey(), "times_parked", e.getValue())).toList())));
        });

        // vehicles
        route("POST", "v1/users/(\\d+)/vehicles", r -> {
            User u = pathUser(r);
            JsonObject v = vehicleFromForm(u, r, null);
            u.vehicles.put(v.get("id").getAsLong(), v);
            return new Reply(201, v, false);
        });
        route("PATCH", "v1/users/(\\d+)/vehicles/(\\d+)", r -> {
            User u = pathUser(r);
            JsonObject old = u.vehicles.get(r.id(2));
            if (old == null) throw new HttpError(404, "not_found", "No vehicle " + r.id(2));
            JsonObject v = vehicleFromForm(u, r, old);
            u.vehicles.put(r.id(2), v);
            return ok(v);
        });
        route("DELETE", "v1/users/(\\d+)/vehicles/(\\d+)", r -> {
            if (pathUser(r).vehicles.remove(r.id(2)) == null) throw new HttpError(404, "not_found", "No vehicle " + r.id(2));
            return none();
        });
        route("GET", "v1/vehicle-types", r -> {
            String q = String.valueOf(r.p("search")).toLowerCase();
            JsonArray out = new JsonArray();
            for (String[] k : VEHICLE_TYPES) {
                if ((k[1] + " " + k[2]).toLowerCase().contains(q) || q.equals("null"))
                    out.add(obj("id", Long.parseLong(k[0]), "oversize", k[2].equals("F-150"), "make", k[1], "model", k[2], "display_description", k[1] + " " + k[2]));
            }
            return ok(out);
        });

        // cards
        route("POST", "v1/users/(\\d+)/credit-cards", r -> {
            User u = pathUser(r);
            String token = r.p("stripe_token") != null ? r.p("stripe_token") : r.p("braintree_payment_method_nonce");
            String processor = r.p("payment_processor") != null ? r.p("payment_processor") : r.p("stripe_token") != null ? "stripe" : "braintree";
            if (token == null && r.p("paypal_email") == null && r.json == null) throw new HttpError(400, "missing_field", "No card token sent");
            JsonObject card = state.addCard(u, token, processor, r.p("paypal_email"), token == null ? r.json : null);
            if (r.json != null && r.json.has("commuter_info")) card.add("commuter_info", commuterInfo(r.json.getAsJsonObject("commuter_info")));
            return new Reply(201, card, false);
        });
        route("DELETE", "v1/users/(\\d+)/credit-cards/([^/]+)", r -> {
            if (pathUser(r).cards.remove(r.m.group(2)) == null) throw new HttpError(404, "not_found", "No card " + r.m.group(2));
            return none();
        });

        // commuter card: the card administrators (the facilities each one's cards are taken at kept back), and
        // the facilities that take the user's commuter card
        route("GET", "v1/commuter-card-administrators", r -> ok(arr(state.commuterCardAdministrators.asList().stream().map(a -> {
            JsonObject admin = a.getAsJsonObject().deepCopy();
            admin.remove("facilities");
            return admin;
        }).toList())));
        route("GET", "v1/users/(\\d+)/facility-commuter-card-eligible", r -> ok(arr(pathUser(r).cards.values().stream()
                .filter(c -> c.get("commuter_info").isJsonObject()).flatMap(c -> state.commuterFacilities(c.getAsJsonObject("commuter_info").get("administrator_id").getAsInt()).stream())
                .distinct().map(id -> obj("id", id, "commuter_card_eligible", true)).toList())));

        // saved places
        route("GET", "v1/users/(\\d+)/saved-places", r -> ok(arr(pathUser(r).savedPlaces.values())));
        Handler savePlace = r -> {
            User u = pathUser(r);
            Long id = r.m.groupCount() > 1 && r.m.group(2) != null ? r.id(2) : state.ids.incrementAndGet();
            JsonObject old = u.savedPlaces.get(id);
            if (r.m.groupCount() > 1 && r.m.group(2) != null && old == null) throw new HttpError(404, "not_found", "No saved place " + id);
            JsonObject place = obj("id", id, "type", r.p("type"), "google_place_id", r.p("google_place_id"),
                    "latitude", r.p("latitude") != null ? dbl(r.p("latitude"), 0) : old == null ? null : old.get("latitude"),
                    "longitude", r.p("longitude") != null ? dbl(r.p("longitude"), 0) : old == null ? null : old.get("longitude"),
                    "display_name", r.p("display_name"), "display_address", r.p("display_address"));
            u.savedPlaces.put(id, place);
            return ok(place);
        };
        route("POST", "v1/users/(\\d+)/saved-places", savePlace);
        route("POST", "v1/users/(\\d+)/saved-places/(\\d+)", savePlace);
        route("DELETE", "v1/users/(\\d+)/saved-places/(\\d+)", r -> {
            if (pathUser(r).savedPlaces.remove(r.id(2)) == null) throw new HttpError(404, "not_found", "No saved place " + r.id(2));
            return none();
        });

        // favourites
        route("GET", "v1/users/(\\d+)/favorite-facilities", r ->
                ok(obj("results", arr(pathUser(r).favorites.stream().map(id -> state.favoriteJson(state.facilities.get(id))).toList()))));
        route("POST", "v1/users/(\\d+)/favorite-facilities", r -> {
            User u = pathUser(r);
            long id = facility(Long.parseLong(r.need("facility_id"))).get("id").getAsLong();
            boolean fav = r.p("favorite") == null || r.flag("favorite");
            if (fav) u.favorites.add(id); else u.favorites.remove(id);
            return ok(obj("status", fav ? "favorited" : "unfavorited"));
        });

        // credit and promo codes
        route("GET", "v1/users/(\\d+)/credit-activity", r -> ok(arr(pathUser(r).creditHistory)));
        route("POST", "v1/promocodes/check", r -> {
            String code = r.need("promo_code");
            JsonObject p = state.promoCodes.get(code.toUpperCase());
            if (p == null) throw new HttpError(400, "invalid_promocode", "Promo code " + code + " is not valid");
            int price = (int) dbl(r.p("price"), 0);
            return ok(obj("percentage_off", p.get("percentage_off"), "amount_off", p.get("amount_off"), "credit_amount", p.get("credit_amount"),
                    "currency_type", "usd", "discount_amount", state.promoDiscount(code, price),
                    "percentage_off_discount_max", p.get("percentage_off_discount_max"), "code_type", p.get("code_type")));
        });
        route("POST", "v1/promocodes/redeem", r -> {
            User u = me(r);
            String code = r.need("promo_code").toUpperCase();
            JsonObject p = state.promoCodes.get(code);
            if (p == null || p.get("credit_amount").getAsInt() == 0) throw new HttpError(400, "invalid_promocode", "Promo code " + code + " gives no credit");
            if (!u.redeemedCodes.add(code)) throw new HttpError(400, "promocode_used", "Promo code " + code + " was already redeemed");
            state.addCredit(u, p.get("credit_amount").getAsInt(), "promocode", code, null);
            return ok(obj("credit_redeemed", p.get("credit_amount"), "ixlelix_credit_balance", u.credit, "currency_type", "usd"));
        });

        // search (SearchService)
        route("GET", "v2/search/transient", r -> {
            double lat = dbl(r.need("lat"), 0), lon = dbl(r.need("lon"), 0), max = dbl(r.p("max_distance_meters"), 5000);
            int pageSize = (int) dbl(r.p("page_size"), 50);
            List<JsonObject> found = new ArrayList<>(state.facilities.values().stream()
                    .filter(f -> StubState.distanceMeters(lat, lon, f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble()) <= max).toList());
            Comparator<JsonObject> byDistance = Comparator.comparingDouble(f -> StubState.distanceMeters(lat, lon, f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble()));
            JsonArray results = new JsonArray();
            for (JsonObject f : found.stream().sorted(byDistance).limit(pageSize).toList()) {
                ZonedDateTime[] w = window(r, StubState.zone(f));
                results.add(state.transientResult(f, w[0], w[1], lat, lon));
            }
            if ("price".equals(r.p("sort_by"))) {
                List<JsonElement> list = new ArrayList<>(results.asList());
                list.sort(Comparator.comparingInt(e -> e.getAsJsonObject().getAsJsonArray("rates").get(0).getAsJsonObject()
                        .getAsJsonObject("quote").getAsJsonObject("total_price").get("value").getAsInt()));
                results = arr(list);
            }
            return ok(obj("results", results, "experiment", new JsonArray(), "display", obj("map_radius", max)));
        });
        route("GET", "v2/search/transient/(\\d+)", r -> {
            JsonObject f = facility(r.id(1));
            state.spotSearched(r.p("vehicle_info_id"));
            ZonedDateTime[] w = window(r, StubState.zone(f));
            Double lat = r.p("origin_lat") == null || r.p("origin_lat").isEmpty() ? null : dbl(r.p("origin_lat"), 0);
            return ok(obj("result", state.transientResult(f, w[0], w[1], lat, lat == null ? null : dbl(r.p("origin_lon"), 0)), "experiment", new JsonArray()));
        });
        route("POST", "v2/search/bulk/transient", r -> {
            double lat = dbl(r.need("lat"), 0), lon = dbl(r.need("lon"), 0), max = dbl(r.p("max_distance_meters"), 5000);
            JsonArray results = new JsonArray();
            state.facilities.values().stream()
                    .filter(f -> StubState.distanceMeters(lat, lon, f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble()) <= max)
                    .sorted(Comparator.comparingDouble(f -> StubState.distanceMeters(lat, lon, f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble())))
                    .forEach(f -> results.add(state.bulkResult(f, periods(r, StubState.zone(f)), lat, lon)));
            return ok(obj("results", results, "experiment", new JsonArray(), "display", obj("map_radius", max)));
        });
        route("POST", "v2/search/bulk/transient/(\\d+)", r -> {
            JsonObject f = facility(r.id(1));
            Double lat = r.p("origin_lat") == null || r.p("origin_lat").isEmpty() ? null : dbl(r.p("origin_lat"), 0);
            return ok(obj("result", state.bulkResult(f, periods(r, StubState.zone(f)), lat, lat == null ? null : dbl(r.p("origin_lon"), 0)), "experiment", new JsonArray()));
        });
        route("GET", "v2/search/monthly", r -> {
            double lat = dbl(r.need("lat"), 0), lon = dbl(r.need("lon"), 0), max = dbl(r.p("max_distance_meters"), 5000);
            JsonArray results = new JsonArray();
            state.facilities.values().stream().filter(f -> f.has("monthly_rate") && !f.get("monthly_rate").isJsonNull())
                    .filter(f -> StubState.distanceMeters(lat, lon, f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble()) <= max)
                    .sorted(Comparator.comparingDouble(f -> StubState.distanceMeters(lat, lon, f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble())))
                    .limit((long) dbl(r.p("page_size"), 50))
                    .forEach(f -> results.add(state.monthlyResult(f, window(r, StubState.zone(f))[0], lat, lon)));
            return ok(obj("results", results, "experiment", new JsonArray(), "display", obj("map_radius", max)));
        });
        route("GET", "v2/search/monthly/(\\d+)", r -> {
            JsonObject f = facility(r.id(1));
            if (!f.has("monthly_rate") || f.get("monthly_rate").isJsonNull()) throw new HttpError(404, "not_found", "No monthly parking at " + r.id(1));
            return ok(obj("result", state.monthlyResult(f, window(r, StubState.zone(f))[0], null, null), "experiment", new JsonArray()));
        });
        route("GET", "v2/search/airport", r -> {
            String code = r.need("iata").toUpperCase();
            JsonObject a = state.airports.get(code);
            if (a == null) throw new HttpError(404, "not_found", "No airport " + code);
            double lat = a.get("latitude").getAsDouble(), lon = a.get("longitude").getAsDouble();
            JsonArray results = new JsonArray();
            state.facilities.values().stream().filter(f -> code.equals(str(f, "airport")))
                    .sorted(Comparator.comparingDouble(f -> StubState.distanceMeters(lat, lon, f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble())))
                    .forEach(f -> {
                        ZonedDateTime[] w = window(r, StubState.zone(f));
                        results.add(state.airportResult(f, w[0], w[1], lat, lon));
                    });
            return ok(obj("airport", airportJson(code, a), "results", results, "experiment", new JsonArray(), "display", obj("map_radius", 20000)));
        });
        route("GET", "v2/search/airport/(\\d+)", r -> {
            JsonObject f = facility(r.id(1));
            JsonObject a = state.airports.get(str(f, "airport"));
            if (a == null) throw new HttpError(404, "not_found", "Facility " + r.id(1) + " is not an airport facility");
            ZonedDateTime[] w = window(r, StubState.zone(f));
            return ok(obj("airport", airportJson(str(f, "airport"), a), "result", state.airportResult(f, w[0], w[1], a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()),
                    "experiment", new JsonArray()));
        });
        route("GET", "v1/airports", r -> ok(arr(state.airports.values().stream().map(a -> obj("google_place_ids", new JsonArray(), "name", a.get("name"),
                "iata_code", a.get("iata_code"), "city", a.get("city"), "latitude", a.get("latitude"), "longitude", a.get("longitude"))).toList())));

        // geocoding (Google Geocoding shape, no envelope): matches the data file's addresses and cities
        route("GET", "geocode/json", r -> {
            // Only address and place_id are read, and only the data file's facilities can match,
            // by substring of their address or title; Google's Geocoding API also filters by the
            // components parameter, refuses requests without a valid key and gives each result
            // address_components, none of which this route does.
            String address = r.p("address"), placeId = r.p("place_id");
            JsonArray results = new JsonArray();
            for (JsonObject f : state.facilities.values()) {
                String full = str(f, "street_address") + ", " + str(f, "city") + ", " + str(f, "state") + " " + str(f, "postal_code") + ", " + str(f, "country");
                String id = "stub-place-" + f.get("id").getAsString();
                boolean match = placeId != null ? placeId.equals(id)
                        : address != null && (full.toLowerCase().contains(address.toLowerCase().trim()) || str(f, "title").toLowerCase().contains(address.toLowerCase().trim()));
                if (match) results.add(obj("name", str(f, "title"), "formatted_address", full,
                        "geometry", obj("location", obj("lat", f.get("latitude"), "lng", f.get("longitude")), "location_type", "ROOFTOP"),
                        "types", arr("street_address"), "place_id", id));
            }
            return raw(obj("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
        });

        // wallet: the credit offer (its products are bought at checkout)
        JsonObject creditOffer = obj("sku", "base-credit-offer", "type", "base_offer_campaign", "name", "IxleLix credit",
                "description", "Credit to spend on parking", "short_description", "Buy credit",
                "items", arr(creditItem("credit-2500", 2500, "$25 credit"), creditItem("credit-5000", 5000, "$50 credit")),
                "meta", obj("access", false, "available", true, "auto_reload_subscription", true, "threshold_amount", 500,
                        "extra_titles", new JsonArray(), "operator_loyalty_program", null, "supported_currencies", arr("usd")));

        // checkout and reservations
        route("POST", "v1/checkout", r -> {
            if (r.json == null) throw new HttpError(400, "invalid_body", "A JSON checkout body is expected");
            User u = tokenUser(r);
            String email = u != null ? u.email : r.need("email");
            JsonObject payment = r.json.has("payment") ? r.json.getAsJsonObject("payment") : new JsonObject();
            JsonArray cards = payment.has("cards") ? payment.getAsJsonArray("cards") : new JsonArray();
            JsonObject card = payingCard(u, cards.isEmpty() ? null : cards.get(0).getAsJsonObject());
            String promo = first(payment, "promocode", "promo_code");
            boolean useCredit = "true".equals(first(payment, "use_ixlelix_credit", "use_ixle_lix_credit"));
            String orderId = "o" + state.ids.incrementAndGet(), accessKey = null;
            JsonArray purchases = new JsonArray();
            int total = 0;
            for (JsonElement e : r.json.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                String ctxKey = item.has("item_context") ? "item_context" : "context";
                JsonObject ctx = item.has(ctxKey) && item.get(ctxKey).isJsonObject() ? item.getAsJsonObject(ctxKey) : new JsonObject();
                String type = first(item, "item_type", "type");
                if ("rental".equals(type) || ctx.has("facility")) {
                    JsonObject f = facility(ctx.get("facility").getAsLong());
                    boolean monthly = ctx.has("monthly_start_date") && !ctx.get("monthly_start_date").isJsonNull();
                    ZonedDateTime s = StubState.parseTime(monthly ? str(ctx, "monthly_start_date") : str(ctx, "starts"), StubState.zone(f));
                    ZonedDateTime end = monthly ? s.plusMonths(1) : StubState.parseTime(str(ctx, "ends"), StubState.zone(f));
                    if (s == null || end == null) throw new HttpError(400, "missing_field", "starts and ends are required");
                    long rule = ctx.has("rule_id") && !ctx.get("rule_id").isJsonNull() ? ctx.get("rule_id").getAsLong()
                            : ctx.has("rule_group_id") && !ctx.get("rule_group_id").isJsonNull() ? ctx.get("rule_group_id").getAsLong() : f.get("id").getAsLong() * 100 + 1;
                    int base = monthly ? StubState.monthlyPrice(f, rule) : StubState.transientPrice(f, s, end);
                    if (base > 0 && card == null && !useCredit) throw new HttpError(402, "payment_required", "No payment method was sent");
                    JsonObject vehicle = null;
                    if (u != null && ctx.has("vehicle_profile_id") && !ctx.get("vehicle_profile_id").isJsonNull()) vehicle = u.vehicles.get(ctx.get("vehicle_profile_id").getAsLong());
                    String plate = first(ctx, "license_plate_str", "license_plate");
                    if (vehicle == null && plate != null)
                        vehicle = obj("id", 0, "is_default", false, "unlisted_model", false, "info", obj("id", 0, "oversize", false, "make", str(ctx, "vehicle_make"),
                                "model", str(ctx, "vehicle_model"), "display_description", null), "license_plate", obj("value", plate, "state", first(ctx, "license_plate_state", "license_state")));
                    Reservation res = state.reserve(u, email, f, s, end, monthly ? "monthly" : str(f, "airport") != null ? "airport" : "transient",
                            vehicle, card, state.promoDiscount(promo, base), promo, useCredit, rule);
                    if (r.json.has("profile") && !r.json.get("profile").isJsonNull()) state.checkoutProfiles.put(res.id, r.json.get("profile").getAsLong()); // business profile
                    res.memo = str(ctx, "memo"); // the add-ons bought with the stay are charged with it
                    if (item.has("add_ons") && item.get("add_ons").isJsonArray()) for (JsonElement a : item.getAsJsonArray("add_ons")) {
                        res.addOns.add(str(StubState.addOnOffer(f, str(a.getAsJsonObject(), "sku")), "sku"));
                        res.charged += StubState.addOnOffer(f, str(a.getAsJsonObject(), "sku")).get("price").getAsInt();
                    }
                    if (accessKey != null) res.accessKey = accessKey; // a guest's order: one key opens each of its reservations
                    accessKey = res.accessKey;
                    int charged = res.charged;
                    total += charged;
                    purchases.add(obj("status", "success", "type", "rental", "sku", null, "price", charged, "currency", StubState.currency(f).toLowerCase(),
                            "detail", obj("rental_id", res.id, "facility_id", f.get("id"), "renter_id", res.renterId, "starts", StubState.wire(s), "ends", StubState.wire(end), "price", res.price)));
                } else {
                    // a credit product: the price paid becomes credit
                    if (u == null) throw new HttpError(401, "not_authenticated", "Sign in to buy credit");
                    if (card == null) throw new HttpError(402, "payment_required", "No payment method was sent");
                    int price = item.get("price").getAsInt();
                    state.addCredit(u, price, "credit-purchase", str(item, "sku"), orderId);
                    // auto-refill chosen with it: the user is subscribed to the product bought, paid with this card
                    if (ctx.has("subscribe_auto_reload") && ctx.get("subscribe_auto_reload").getAsBoolean())
                        state.refills.put(u.id, refill(u, str(item, "sku"), str(card, "card_external_id"), str(r.json, "currency"), creditOffer));
                    total += price;
                    purchases.add(obj("status", "success", "type", type == null ? "credit" : type, "sku", str(item, "sku"), "price", price, "currency", "usd",
                            "product", obj("sku", str(item, "sku"), "price", price), "detail", obj("ixlelix_credits", price, "discount_percentage", 0)));
                }
            }
            return ok(obj("checkout_id", "c" + orderId.substring(1), "total_price", total, "currency", "usd", "order_id", orderId,
                    "purchases", purchases, "order_access_key", accessKey));
        });
        route("POST", "v1/reservations/reserve", r -> {
            User u = tokenUser(r);
            String fid = r.p("facility_id") != null ? r.p("facility_id") : r.need("facility");
            JsonObject f = facility(Long.parseLong(fid));
            ZonedDateTime[] w = window(r, StubState.zone(f));
            JsonObject cardParams = obj("card_external_id", r.p("card_external_id"), "stripe_token", r.p("stripe_token"), "paypal_email", r.p("paypal_email"),
                    "braintree_payment_method_nonce", r.p("braintree_payment_method_nonce"), "save_card", r.flag("save_card"));
            JsonObject card = payingCard(u, cardParams);
            boolean useCredit = r.flag("use_ixlelix_credit") || r.flag("use_credit") || r.flag("apply_sh_credit");
            int base = StubState.transientPrice(f, w[0], w[1]);
            if (base > 0 && card == null && !useCredit) throw new HttpError(402, "payment_required", "No payment method was sent");
            JsonObject vehicle = u != null && r.p("vehicle_profile_id") != null ? u.vehicles.get(Long.parseLong(r.p("vehicle_profile_id"))) : null;
            String promo = r.p("promocode") != null ? r.p("promocode") : r.p("promo_code");
            Reservation res = state.reserve(u, u != null ? u.email : r.need("email"), f, w[0], w[1], "transient", vehicle, card, state.promoDiscount(promo, base), promo, useCredit);
            JsonArray wallets = u == null ? new JsonArray() : state.userJson(u).getAsJsonArray("credit_wallets");
            return ok(obj("reservation", state.reservationJson(res), "review_information", reviewInformation(res), "credit_wallets", wallets));
        });
        route("GET", "v1/reservations/(\\d+)", r -> ok(state.reservationJson(reservation(r, r.id(1)))));
        route("GET", "v1/users/(\\d+)/reservations", r -> {
            User u = pathUser(r);
            ZonedDateTime from = StubState.parseTime(r.p("starts"), ZoneId.systemDefault());
            ZonedDateTime to = StubState.parseTime(r.p("ends"), ZoneId.systemDefault());
            String status = r.p("status");
            Comparator<Reservation> order = Comparator.comparing(x -> x.starts);
            if ("desc".equals(r.p("order"))) order = order.reversed();
            int size = (int) dbl(r.p("page_size"), 100), page = (int) dbl(r.p("page"), 1);
            List<Reservation> list = state.reservations.values().stream().filter(x -> x.renterId == u.id)
                    .filter(x -> status == null || x.status.equals(status))
                    .filter(x -> from == null || x.ends.isAfter(from))
                    .filter(x -> to == null || x.starts.isBefore(to.plusDays(1)))
                    .sorted(order).skip((long) (page - 1) * size).limit(size).toList();
            return ok(arr(list.stream().map(state::reservationJson).toList()));
        });
        route("GET", "v1/reservations/(\\d+)/refund-eligibility", r -> {
            boolean ok = reservation(r, r.id(1)).status.equals("valid");
            return ok(obj("original_source_refund", obj("is_eligible", ok), "credit_only_refund", obj("is_eligible", ok)));
        });
        route("POST", "v1/reservations/(\\d+)/refund", r -> {
            Reservation res = reservation(r, r.id(1));
            if (!res.status.equals("valid")) throw new HttpError(400, "not_refundable", "Reservation " + res.id + " is " + res.status);
            res.status = r.flag("refund_as_credit") ? "cancelled" : "refund";
            User u = state.users.get(res.renterId);
            if (u != null && res.creditUsed > 0) state.addCredit(u, res.creditUsed, "refund", "reservation " + res.id, String.valueOf(res.id));
            if (u != null && r.flag("refund_as_credit")) state.addCredit(u, res.charged, "refund-as-credit", "reservation " + res.id, String.valueOf(res.id));
            return none();
        });
        // monthly stays: a subscription ends (a stay not begun yet is cancelled with it, its credit given back;
        // a running one is parked until its end), or bills another card of the user's
        route("POST", "v1/subscriptions/(\\d+)/cancel", r -> {
            Reservation res = subscribed(r);
            if (!"active".equals(str(res.subscription, "status"))) throw new HttpError(400, "not_cancellable", "Subscription " + r.id(1) + " has ended");
            res.subscription.addProperty("status", "cancelled");
            if (res.starts.isAfter(ZonedDateTime.now())) {
                res.status = "cancelled";
                if (res.creditUsed > 0) state.addCredit(me(r), res.creditUsed, "refund", "reservation " + res.id, String.valueOf(res.id));
            }
            return none();
        });
        route("PATCH", "v1/subscriptions/(\\d+)", r -> {
            Reservation res = subscribed(r);
            JsonObject card = me(r).cards.get(r.need("card_external_id"));
            if (card == null) throw new HttpError(404, "not_found", "No card " + r.p("card_external_id"));
            res.subscription.add("card", StubState.subscriptionCard(card));
            return ok(res.subscription);
        });
        route("GET", "v1/reservations/(\\d+)/rate-diff", r -> {
            Reservation res = reservation(r, r.id(1));
            ZoneId zone = StubState.zone(res.facility);
            ZonedDateTime s = r.p("starts") != null ? StubState.parseTime(r.p("starts"), zone) : res.starts;
            ZonedDateTime e = r.p("ends") != null ? StubState.parseTime(r.p("ends"), zone) : res.ends;
            int newPrice = StubState.transientPrice(res.facility, s, e), diff = newPrice - res.price;
            return ok(obj("available", e.isAfter(s), "price_breakdown", breakdown(res.facility, newPrice, Math.max(diff, 0), Math.max(-diff, 0)),
                    "original_rental", breakdown(res.facility, res.price, 0, 0), "reason", null, "starts", rateDiffTime(s), "ends", rateDiffTime(e),
                    "promocode", obj("applied", false, "code", null, "description", null), "rate", res.facility.get("hourly_rate")));
        });
        route("POST", "v1/reservations/(\\d+)/extend", r -> {
            Reservation res = reservation(r, r.id(1));
            ZonedDateTime e = StubState.parseTime(r.need("ends"), StubState.zone(res.facility));
            if (!e.isAfter(res.ends)) throw new HttpError(400, "invalid_times", "An extension must end after " + StubState.wire(res.ends));
            int newPrice = StubState.transientPrice(res.facility, res.starts, e);
            res.charged += newPrice - res.price;
            res.ends = e;
            res.price = newPrice;
            return ok(obj("reservation", state.reservationJson(res), "review_information", null, "credit_wallets", new JsonArray()));
        });
        route("POST", "v1/reservations/(\\d+)/update-vehicle-info", r -> {
            Reservation res = reservation(r, r.id(1));
            User u = state.users.get(res.renterId);
            if (r.p("vehicle_profile_id") != null && u != null && u.vehicles.containsKey(Long.parseLong(r.p("vehicle_profile_id")))) {
                res.vehicle = u.vehicles.get(Long.parseLong(r.p("vehicle_profile_id")));
            } else if (r.p("license_plate") != null) {
                res.vehicle = obj("id", 0, "is_default", false, "unlisted_model", false,
                        "info", obj("id", r.p("vehicle_info_id") == null ? 0 : Long.parseLong(r.p("vehicle_info_id")), "oversize", false, "make", null, "model", null, "display_description", null),
                        "license_plate", obj("value", r.p("license_plate"), "state", r.p("license_plate_state")));
            } else {
                throw new HttpError(400, "missing_field", "vehicle_profile_id or license_plate is required");
            }
            return ok(state.reservationJson(res));
        });
        route("POST", "v1/reservations/(\\d+)/geofence-events", r -> {
            reservation(r, r.id(1));
            return none();
        });

        // reviews and feedback
        route("POST", "v1/reviews", r -> {
            Reservation res = reservation(r, Long.parseLong(r.p("rental_id") != null ? r.p("rental_id") : r.need("reservation")));
            int stars = Integer.parseInt(r.need("star_rating"));
            JsonArray prompts = new JsonArray();
            String ids = r.p("prompts") != null ? r.p("prompts") : r.p("prompt_ids");
            if (ids != null) for (JsonElement p : state.reviewPrompts) if ((("," + ids.replaceAll("[\\[\\] ]", "") + ",")).contains("," + p.getAsJsonObject().get("id").getAsString() + ",")) prompts.add(promptJson(p.getAsJsonObject()));
            res.review = obj("id", state.ids.incrementAndGet(), "star_rating", stars, "comments", r.p("comments") == null ? "" : r.p("comments"), "prompts", prompts);
            return new Reply(201, res.review, false);
        });
        route("GET", "v1/reviews/formatted-prompts", r -> {
            JsonObject byStars = new JsonObject();
            for (int i = 1; i <= 5; i++) byStars.add(String.valueOf(i), new JsonArray());
            for (JsonElement p : state.reviewPrompts) byStars.getAsJsonArray(p.getAsJsonObject().get("star_rating").getAsString()).add(promptJson(p.getAsJsonObject()));
            return ok(byStars);
        });
        route("POST", "v1/user-feedback", r -> {
            if (r.json == null || str(r.json, "comment") == null) throw new HttpError(400, "missing_field", "comment is required");
            state.feedback.add(r.json);
            return new Reply(201, obj("id", state.feedback.size()), false);
        });
        route("POST", "v1/user-feedback/attachments/presigned-url", r -> {
            String id = "up" + state.ids.incrementAndGet();
            String ext = r.p("file_extension") == null ? "bin" : r.p("file_extension").replace(".", "");
            state.uploads.put(id + "." + ext, -1);
            return ok(obj("id", id, "upload_url", baseUrl() + "uploads/" + id + "." + ext));
        });
        route("PUT", "uploads/([^/]+)", r -> {
            if (!state.uploads.containsKey(r.m.group(1))) throw new HttpError(403, "forbidden", "No upload was signed for " + r.m.group(1));
            state.uploads.put(r.m.group(1), r.bytes.length);
            return new Reply(200, null, true);
        });
        route("POST", "v1/push_notifications/fcm", r -> {
            state.fcmTokens.add(r.need("registration_id"));
            return none();
        });

        // configuration and catalogue
        route("GET", "v1/mobile-config/android", r -> ok(obj("cloudinary_quality", 80, "cancellation_reasons",
                arr(state.cancellationReasons.asList().stream().map(c -> obj("reason_displayed_to_customer", c.getAsString())).toList()))));
        route("GET", "v1/states", r -> {
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonElement> country : state.licensePlateStates.entrySet()) {
                JsonArray states = new JsonArray();
                country.getValue().getAsJsonObject().entrySet().forEach(e -> states.add(obj("name", e.getValue(), "value", e.getKey())));
                groups.add(obj("states", states));
            }
            return ok(obj("results", groups));
        });
        // a facility photo the data file names (images/{name} in its images' urls): a placeholder of stubs/backend/images
        route("GET", "images/([\\w.-]+)", r -> {
            try (var in = StubBackend.class.getResourceAsStream("/stubs/backend/images/" + r.m.group(1))) {
                if (in == null) throw new HttpError(404, "not_found", "No image " + r.m.group(1));
                return new Reply(200, null, true, in.readAllBytes());
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        route("GET", "v1/facilities/(\\d+)/operator-info", r -> ok(obj("name", str(facility(r.id(1)), "operator"), "send_sms_message", false,
                "terms_conditions_link", null, "privacy_policy_link", null)));
        route("GET", "v1/cities", r -> {
            Map<String, List<JsonObject>> byCity = new LinkedHashMap<>();
            state.facilities.values().forEach(f -> byCity.computeIfAbsent(str(f, "city"), k -> new ArrayList<>()).add(f));
            JsonArray out = new JsonArray();
            int i = 0;
            for (Map.Entry<String, List<JsonObject>> c : byCity.entrySet()) {
                out.add(obj("id", ++i, "title", c.getKey(), "slug", c.getKey().toLowerCase().replace(' ', '-'),
                        "latitude", c.getValue().stream().mapToDouble(f -> f.get("latitude").getAsDouble()).average().orElse(0),
                        "longitude", c.getValue().stream().mapToDouble(f -> f.get("longitude").getAsDouble()).average().orElse(0)));
            }
            return ok(out);
        });
        // a destination link: the data file's destination by its city's slug and its own
        route("GET", "v1/cities/([^/]+)/destinations/([^/]+)", r -> {
            for (JsonObject d : state.destinations) {
                if (str(d, "city").toLowerCase().replace(' ', '-').equals(r.m.group(1)) && str(d, "slug").equals(r.m.group(2))) return ok(d);
            }
            throw new HttpError(404, "not_found", "No destination " + r.m.group(2) + " in " + r.m.group(1));
        });
        route("GET", "v1/scan_to_pay/([^/]+)", r -> {
            for (JsonObject f : state.facilities.values()) {
                if (r.m.group(1).equalsIgnoreCase(str(f, "sign_code"))) return ok(obj("sign_code", str(f, "sign_code"), "title", str(f, "title"), "facility_id", f.get("id").getAsString()));
            }
            throw new HttpError(404, "not_found", "No facility with sign code " + r.m.group(1));
        });
        route("GET", "v2/search/extension_rates/(\\d+)", r -> {
            JsonObject f = facility(r.id(1));
            ZonedDateTime[] w = window(r, StubState.zone(f));
            // each rate asked for (its rule group id; the facility's one rate without) offers one to three more hours, each quoted
            // as the whole stay to its new end
            JsonArray results = new JsonArray();
            String ids = r.p("rate_ids") == null || r.p("rate_ids").isBlank() ? f.get("id").getAsString() + "-hourly" : r.p("rate_ids");
            for (String rateId : ids.split(",")) {
                JsonObject rate = rateId.matches("\\d+") ? StubState.rate(f, Long.parseLong(rateId)) : f;
                int base = StubState.transientPrice(rate, w[0], w[1]);
                JsonArray quotes = new JsonArray();
                for (int h = 1; h <= 3; h++) {
                    ZonedDateTime e = w[1].plusHours(h);
                    int price = StubState.transientPrice(rate, w[0], e);
                    JsonObject quote = StubState.quote(f, w[0], e, price, rateId);
                    // the app reads an extension's new end as yyyy-MM-dd'T'HH:mm:ssZZ (its offset without the colon)
                    quote.getAsJsonArray("order").get(0).getAsJsonObject().addProperty("ends", StubState.wire(e).replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2"));
                    quotes.add(obj("extension_hours", h, "price_difference", StubState.money(price - base, StubState.currency(f)), "quote", quote));
                }
                results.add(obj("rate_id", rateId, "extension_quotes", quotes));
            }
            return ok(obj("results", results, "experiment", new JsonArray()));
        });
        // checkout's add-ons: the parked car protection offers of the stay's facility
        route("POST", "v1/oip/item-add-ons/available", r -> {
            JsonObject ctx = r.json == null || !r.json.has("item_context") ? new JsonObject() : r.json.getAsJsonObject("item_context");
            if (!ctx.has("facility")) throw new HttpError(400, "missing_field", "item_context.facility is required");
            JsonObject f = facility(ctx.get("facility").getAsLong());
            JsonArray offers = new JsonArray();
            if (f.has("add_ons")) for (JsonElement a : f.getAsJsonArray("add_ons")) {
                JsonObject o = a.getAsJsonObject();
                offers.add(obj("type", "car_protection", "price", o.get("price"), "sku", str(o, "sku"), "context", obj("reservation_type", "transient",
                        "theft_deductible", o.get("theft_deductible"), "theft_coverage", o.get("theft_coverage"), "damage_coverage", o.get("damage_coverage"),
                        "damage_deductible", o.get("damage_deductible"), "currency", StubState.currency(f).toLowerCase(), "faq_link", baseUrl() + "protection/faq",
                        "claim_link", baseUrl() + "protection/claim", "terms_and_conditions_link", baseUrl() + "protection/terms")));
            }
            return ok(obj("results", offers));
        });

        // SMS marketing consent (absolute paths)
        route("POST", "v1/sms-permissions", r -> {
            String phone = r.need("phone_number");
            JsonObject p = obj("id", String.valueOf(state.ids.incrementAndGet()), "phone_number", phone);
            smsUpdate(p, r);
            state.smsPermissions.put(phone, p);
            return new Reply(201, p, false);
        });
        route("GET", "v1/sms-permissions", r -> {
            JsonObject p = state.smsPermissions.get(r.need("phone_number"));
            // A number with no consent yet: a reply without the record's fields, which the app reads as eligible.
            return ok(p != null ? p : obj("phone_number", r.need("phone_number")));
        });
        route("PUT", "v1/sms-permissions/([^/]+)", r -> {
            for (JsonObject p : state.smsPermissions.values()) {
                if (str(p, "id").equals(r.m.group(1))) {
                    smsUpdate(p, r);
                    return ok(p);
                }
            }
            throw new HttpError(404, "not_found", "No SMS permission " + r.m.group(1));
        });

        // search part: a venue and its events (IxleLixApi2 v1/destinations, v1/events), for the events list
        route("GET", "v1/destinations/(\\d+)", r -> {
            if (r.id(1) != VENUE_ID) throw new HttpError(404, "not_found", "No destination " + r.m.group(1));
            return ok(obj("id", VENUE_ID, "title", VENUE_TITLE, "latitude", VENUE_LAT, "longitude", VENUE_LON,
                    "timezone", VENUE_ZONE.getId(), "places_place_ids", new JsonArray(), "airport", null));
        });
        route("GET", "v1/events", r -> {
            ZonedDateTime from = r.p("starts") == null ? null : ZonedDateTime.parse(r.p("starts"));
            ZonedDateTime to = r.p("ends") == null ? null : ZonedDateTime.parse(r.p("ends"));
            JsonArray found = new JsonArray();
            for (JsonObject e : venueEvents()) {
                ZonedDateTime starts = java.time.LocalDateTime.parse(str(e, "starts")).atZone(VENUE_ZONE);
                if (r.p("destination_id") != null && Long.parseLong(r.p("destination_id")) != VENUE_ID) continue;
                if ((from == null || !starts.isBefore(from)) && (to == null || !starts.isAfter(to))) found.add(e);
            }
            return ok(found);
        });
        route("GET", "v1/events/(\\d+)", r -> {
            for (JsonObject e : venueEvents()) if (e.get("id").getAsLong() == r.id(1)) return ok(e);
            throw new HttpError(404, "not_found", "No event " + r.m.group(1));
        });
        // location search: events whose title or venue holds every typed word (SearchService
        // v2/events/search), and the upcoming events at venues within 40 km (IxleLixApi2 v1/events/nearby)
        route("GET", "v2/events/search", r -> {
            String[] words = r.need("search_query").toLowerCase().trim().split("\\s+");
            JsonArray found = new JsonArray();
            for (JsonObject e : upcomingEvents(r)) {
                String text = (str(e, "title") + " " + VENUE_TITLE).toLowerCase();
                if (java.util.Arrays.stream(words).allMatch(text::contains)) found.add(obj("event_id", e.get("id").getAsString(),
                        "title", e.get("title"), "starts", e.get("starts"), "ends", e.get("ends"), "description", e.get("description"),
                        "short_description", e.get("short_description"), "seo_url", e.get("seo_url"), "destination_id", String.valueOf(VENUE_ID),
                        "destination_title", VENUE_TITLE, "popularity_score", "1", "parking_window", e.get("parking_window")));
            }
            return ok(obj("results", found, "experiment", new JsonArray()));
        });
        route("GET", "v1/events/nearby", r -> {
            boolean near = r.p("latitude") == null || StubState.distanceMeters(dbl(r.p("latitude"), 0), dbl(r.p("longitude"), 0), VENUE_LAT, VENUE_LON) <= 40000;
            JsonArray found = new JsonArray();
            if (near && "US".equalsIgnoreCase(r.need("country"))) for (JsonObject e : upcomingEvents(r)) {
                e.add("destination", obj("id", VENUE_ID, "city", "Chicago", "title", VENUE_TITLE, "state", "IL", "latitude", VENUE_LAT, "longitude", VENUE_LON));
                found.add(e);
            }
            return ok(obj("results", found));
        });

        // wallet: credit offers and the auto-refill subscription (StubState.refills)
        route("GET", "v1/products", r -> {
            String type = r.p("product_type");
            return ok(!state.creditOfferWithdrawn && (type == null || type.equals(str(creditOffer, "type"))) ? arr(offerFor(r, creditOffer)) : new JsonArray());
        });
        route("GET", "v1/products/([^/]+)", r -> {
            if (!r.m.group(1).equals(str(creditOffer, "sku"))) throw new HttpError(404, "not_found", "No product " + r.m.group(1));
            return ok(offerFor(r, creditOffer));
        });
        route("GET", "v1/users/(\\d+)/credit-offer-subscription", r -> {
            JsonObject sub = state.refills.get(pathUser(r).id);
            return ok(obj("subscription", sub, "subscribed_campaign", sub == null ? null : creditOffer, "available_campaign", creditOffer));
        });
        route("PATCH", "v1/users/(\\d+)/credit-offer-subscription", r -> {
            User u = pathUser(r);
            if (!r.flag("enabled")) {
                state.refills.remove(u.id);
                return ok(obj("enabled", false));
            }
            String offerId = r.p("credit_offer_id");
            boolean known = false;
            for (JsonElement e : creditOffer.getAsJsonArray("items")) known |= str(e.getAsJsonObject(), "sku").equals(offerId);
            if (!known) throw new HttpError(400, "invalid_credit_offer", "Choose a refill amount");
            String card = r.p("card_external_id");
            if (card != null && !u.cards.containsKey(card)) throw new HttpError(400, "invalid_card", "No card " + card);
            // fields not sent keep the subscription's (the card it pays with, its currency)
            JsonObject old = state.refills.get(u.id);
            JsonObject sub = refill(u, offerId, card != null || old == null ? card : str(old, "card_external_id"), old == null ? "usd" : str(old, "currency"), creditOffer);
            state.refills.put(u.id, sub);
            return ok(sub);
        });

        // business profile: the e-mailed action token, its verification, and the profile's expense settings
        route("POST", "v1/users/(\\d+)/action-tokens", r -> {
            state.mailActionToken(pathUser(r), r.need("action_type"));
            return none();
        });
        route("POST", "v1/users/(\\d+)/verify-action-token", r -> {
            String token = r.need("action_token");
            if (!state.actionTokenValid(pathUser(r), token)) throw new HttpError(400, "invalid_token", "This link is no longer valid");
            return ok(obj("user_id", r.id(1), "token", token, "status", "verified",
                    "token_expires_at", StubState.wire(ZonedDateTime.now(ZoneId.of("UTC")).plusHours(1)), "requires_verification", false));
        });
        route("GET", "v1/business/users/(\\d+)/profiles/(\\d+)/preferences", r -> ok(businessProfile(r).getAsJsonObject("preferences")));
        route("PATCH", "v1/business/users/(\\d+)/profiles/(\\d+)/preferences", r -> {
            JsonObject prefs = businessProfile(r).getAsJsonObject("preferences");
            prefs.addProperty("weekly_email", r.flag("weekly_email"));
            prefs.addProperty("monthly_email", r.flag("monthly_email"));
            return ok(prefs);
        });
        route("GET", "v1/business/users/(\\d+)/profiles/(\\d+)/integrations", r -> ok(businessProfile(r).getAsJsonArray("integrations")));
        route("POST", "v1/business/users/(\\d+)/profiles/(\\d+)/integrations", r -> {
            JsonObject integration = obj("id", state.ids.incrementAndGet(), "status", "active", "integration_type", r.need("integration_type"));
            businessProfile(r).getAsJsonArray("integrations").add(integration);
            return new Reply(201, integration, false);
        });
        route("DELETE", "v1/business/users/(\\d+)/profiles/(\\d+)/integrations/(\\d+)", r -> {
            businessProfile(r).getAsJsonArray("integrations").asList().removeIf(i -> i.getAsJsonObject().get("id").getAsLong() == r.id(3));
            return none();
        });

        // account: the signed-in user by id, which the e-mail verification screens reload
        route("GET", "v1/users/(\\d+)", r -> ok(state.userJson(pathUser(r))));

        // search part, location search: the venues behind Google place ids (IxleLixApi2
        // v1/destinations/google-places); the data file's places are facilities, none a venue
        route("GET", "v1/destinations/google-places", r -> ok(new JsonArray()));
    }

    // wallet: the credit offer as the signed-in user sees it; a user given access to it buys it as a prepay offer
    private JsonObject offerFor(Req r, JsonObject creditOffer) {
        User u = tokenUser(r);
        if (state.creditOfferItemsLeftOut) {
            creditOffer = creditOffer.deepCopy();
            creditOffer.remove("items");
        }
        if (u == null || !state.offerAccess.contains(u.id)) return creditOffer;
        JsonObject offer = creditOffer.deepCopy();
        offer.getAsJsonObject("meta").addProperty("access", true);
        return offer;
    }

    // review prompt: a bought stay may be reviewed for a week after it ends, on the categories the purchase reply names
    private static JsonObject reviewInformation(Reservation res) {
        return obj("expiration", StubState.wire(res.ends.plusDays(7)), "review_categories", arr(obj("id", 1), obj("id", 2)));
    }

    // business profile: the signed-in user's business profile named in the path, with its expense settings
    private JsonObject businessProfile(Req r) {
        JsonObject profile = pathUser(r).profiles.get(r.id(2));
        if (profile == null || !"business".equals(str(profile, "profile_type"))) throw new HttpError(404, "not_found", "No business profile " + r.id(2));
        if (!profile.has("preferences")) profile.add("preferences", obj("weekly_email", false, "monthly_email", false));
        if (!profile.has("integrations")) profile.add("integrations", new JsonArray());
        return profile;
    }

    // search part: the venue's events, three and ten days from now at 19:00 (venue time)
    static final long VENUE_ID = 501;
    static final ZoneId VENUE_ZONE = ZoneId.of("America/Chicago");
    static final String VENUE_TITLE = "Soldier Field";
    static final double VENUE_LAT = 41.8623, VENUE_LON = -87.6167;

    private static List<JsonObject> venueEvents() {
        List<JsonObject> events = new ArrayList<>();
        String[] titles = {"Chicago Fire vs. Orlando City", "Chicago Bears vs. Green Bay Packers"};
        int[] days = {3, 10};
        for (int i = 0; i < titles.length; i++) {
            java.time.LocalDateTime starts = ZonedDateTime.now(VENUE_ZONE).toLocalDate().plusDays(days[i]).atTime(19, 0);
            java.time.format.DateTimeFormatter local = java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME;
            events.add(obj("id", 9001 + i, "title", titles[i], "starts", starts.format(local), "ends", starts.plusHours(3).format(local),
                    "destination_id", VENUE_ID, "parking_window", obj("starts", starts.minusHours(2).format(local), "ends", starts.plusHours(4).format(local))));
        }
        return events;
    }

    // location search: the venue's events not yet begun, soonest first, up to the request's limit, as the
    // event search answers them (times with the venue's offset)
    private static List<JsonObject> upcomingEvents(Req r) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject e : venueEvents()) {
            ZonedDateTime starts = java.time.LocalDateTime.parse(str(e, "starts")).atZone(VENUE_ZONE);
            if (starts.isBefore(ZonedDateTime.now(VENUE_ZONE))) continue;
            JsonObject window = e.getAsJsonObject("parking_window");
            events.add(obj("id", e.get("id"), "title", e.get("title"), "starts", StubState.wire(starts),
                    "ends", StubState.wire(java.time.LocalDateTime.parse(str(e, "ends")).atZone(VENUE_ZONE)),
                    "description", str(e, "title") + " at " + VENUE_TITLE, "short_description", e.get("title"), "seo_url", "/events/" + e.get("id"),
                    "destination_id", VENUE_ID, "vendor_extras", obj("popularity_score", 1.0),
                    "parking_window", obj("starts", StubState.wire(java.time.LocalDateTime.parse(str(window, "starts")).atZone(VENUE_ZONE)),
                            "ends", StubState.wire(java.time.LocalDateTime.parse(str(window, "ends")).atZone(VENUE_ZONE)))));
        }
        events.sort(Comparator.comparing(e -> java.time.OffsetDateTime.parse(str(e, "starts"))));
        int limit = r.p("limit") == null ? events.size() : Integer.parseInt(r.p("limit"));
        return events.subList(0, Math.min(limit, events.size()));
    }

    private static void smsUpdate(JsonObject p, Req r) {
        p.addProperty("marketing_opt_in", r.flag("marketing_opt_in"));
        p.addProperty("transaction_opt_in", r.flag("transaction_opt_in"));
        p.addProperty("last_updated", StubState.wire(ZonedDateTime.now(ZoneId.of("UTC"))));
    }

    private static String first(JsonObject o, String... names) {
        for (String n : names) if (str(o, n) != null) return str(o, n);
        return null;
    }

    private static JsonObject promptJson(JsonObject p) {
        return obj("id", p.get("id"), "prompt_text", p.get("prompt_text"), "star_rating", p.get("star_rating"), "active", true, "emoji", p.get("emoji"));
    }

    private static JsonObject breakdown(JsonObject f, int price, int charge, int refund) {
        return obj("currency_type", StubState.currency(f).toLowerCase(), "currency_symbol", "$", "ixlelix_credit_used", 0,
                "charge_amount", obj("credit", 0, "charge", charge), "refund_amount", obj("credit", 0, "charge", refund), "price", price, "discount_amount", 0);
    }

    // reservations: the rate difference sends its times as the app reads them
    // (ReservationsRequestParams.availabilityFormatter, "yyyy-MM-dd'T'HH:mm:ssX": an offset without a colon)
    private static String rateDiffTime(ZonedDateTime t) {
        return t.truncatedTo(java.time.temporal.ChronoUnit.SECONDS).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
    }

    // wallet: the user's auto-refill subscription to one product of the offer, as the wallet reads it
    private static JsonObject refill(User u, String offerId, String card, String currency, JsonObject offer) {
        return obj("id", "sub" + u.id, "user_id", u.id, "credit_offer_id", offerId, "card_external_id", card,
                "enabled", true, "threshold_amount", offer.getAsJsonObject("meta").get("threshold_amount"), "currency", currency);
    }

    // wallet: one credit product of the offer, in both shapes the app reads (products and subscription campaigns)
    private static JsonObject creditItem(String sku, int price, String name) {
        return obj("sku", sku, "type", "credit", "price", price, "name", name, "description", name + " to spend on parking",
                "currency", "USD", "detail", obj("campaign_id", null, "ixlelix_credits", price, "discount_percentage", 0,
                        "auto_refill_price", price, "credit_purchased_amount", price, "auto_reload_discount_percentage", 0));
    }

    // location search: the JDK server refuses a request line that java.net.URI rejects, such as the raw '|'
    // of GeocodeService.geocodeByAddress's fixed query (components=country:us|country:ca), which OkHttp sends as it is
    // and real servers take. A front on the public port percent-encodes such characters in each request line and hands
    // the connection on to the server, one request a connection (Connection: close).
    // The front binds the public port before the server (which takes any free port), so a taken port fails the start.
    private Front front;

    record Front(java.net.ServerSocket socket) {
        void relayTo(int inner) {
            java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend-front");
                t.setDaemon(true);
                return t;
            });
            pool.execute(() -> {
                try {
                    while (true) {
                        java.net.Socket c = socket.accept();
                        pool.execute(() -> relay(c, inner, pool));
                    }
                } catch (IOException closed) {
                    pool.shutdown();
                }
            });
        }

        void close() {
            try { socket.close(); } catch (IOException ignored) { }
        }

        private static void relay(java.net.Socket client, int inner, java.util.concurrent.ExecutorService pool) {
            try (client; java.net.Socket server = new java.net.Socket(InetAddress.getLoopbackAddress(), inner)) {
                java.io.InputStream in = new java.io.BufferedInputStream(client.getInputStream());
                StringBuilder head = new StringBuilder();
                for (int c; !(head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) && (c = in.read()) >= 0; ) head.append((char) c);
                if (head.length() == 0) return;
                String[] lines = head.toString().split("\r\n");
                StringBuilder out = new StringBuilder();
                for (char ch : lines[0].toCharArray()) out.append("|{}^`\\\"<>".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
                out.append("\r\n");
                for (int i = 1; i < lines.length; i++) if (!lines[i].regionMatches(true, 0, "Connection:", 0, 11)) out.append(lines[i]).append("\r\n");
                OutputStream up = server.getOutputStream();
                up.write(out.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                up.flush();
                pool.execute(() -> { try { in.transferTo(up); } catch (IOException ignored) { } });
                server.getInputStream().transferTo(client.getOutputStream());
            } catch (IOException | RuntimeException ignored) {
                // either side went away
            }
        }
    }
}
