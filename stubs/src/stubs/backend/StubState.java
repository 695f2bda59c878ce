package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.stripe.android.model.CardBrand;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's backend (for tests and local runs): the in-memory state of the stand-in
 * server StubBackend, and the JSON shapes it answers with. Facilities, rates, airports, promo codes
 * and demo users come from stubs/backend/facilities.json; users, tokens, vehicles, cards, saved
 * places, favourites, reservations, credit, reviews and feedback are kept as clients send them.
 * Field names follow the app's DTOs as its Gson reads them (LOWER_CASE_WITH_UNDERSCORES, or the
 * name in the field's annotation; enum values by their annotation, else the constant's name).
 */
public final class StubState {

    static final DateTimeFormatter WIRE = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    final Map<Long, JsonObject> facilities = new LinkedHashMap<>();
    final Map<String, JsonObject> airports = new LinkedHashMap<>();
    final Map<String, JsonObject> promoCodes = new LinkedHashMap<>();
    final List<JsonObject> destinations = new ArrayList<>();
    final JsonArray reviewPrompts;
    final JsonArray cancellationReasons;
    final JsonObject licensePlateStates;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> accessTokens = new LinkedHashMap<>();
    final Map<String, Long> refreshTokens = new LinkedHashMap<>();
    final Map<Long, Reservation> reservations = new LinkedHashMap<>();
    final Map<String, JsonObject> smsPermissions = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<String> fcmTokens = new ArrayList<>();
    final Map<String, Integer> uploads = new LinkedHashMap<>();
    final AtomicLong ids = new AtomicLong(1000);
    /** The stand-in's own base URL, which the facilities' image paths (images/...) are served under. */
    String baseUrl = "";

    static final class User {
        long id;
        String email, password, firstName, lastName, phone;
        int credit;
        boolean emailUnverified;
        final Map<Long, JsonObject> vehicles = new LinkedHashMap<>();
        final Map<String, JsonObject> cards = new LinkedHashMap<>();
        final Map<Long, JsonObject> savedPlaces = new LinkedHashMap<>();
        final Set<Long> favorites = new LinkedHashSet<>();
        final List<JsonObject> creditHistory = new ArrayList<>();
        final Map<Long, JsonObject> profiles = new LinkedHashMap<>();
        final Set<String> redeemedCodes = new LinkedHashSet<>();
    }

    static final class Reservation {
        long id, renterId;
        String accessKey, email, type, status = "valid", promoCode;
        JsonObject facility, vehicle, card, review;
        JsonObject subscription; // a monthly stay's: id, status, the card it bills
        ZonedDateTime starts, ends;
        int price, discount, creditUsed, charged;
        String memo; // checkout's expense memo
        final List<String> addOns = new ArrayList<>(); // the add-ons' skus bought with it
    }

    private StubState(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("facilities")) facilities.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("airports")) airports.put(e.getAsJsonObject().get("iata_code").getAsString(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("promo_codes")) promoCodes.put(e.getAsJsonObject().get("code").getAsString().toUpperCase(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("destinations")) destinations.add(e.getAsJsonObject());
        reviewPrompts = data.getAsJsonArray("review_prompts");
        commuterCardAdministrators = data.getAsJsonArray("commuter_card_administrators");
        cancellationReasons = data.getAsJsonArray("cancellation_reasons");
        licensePlateStates = data.getAsJsonObject("license_plate_states");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = addUser(u.get("email").getAsString(), u.get("password").getAsString(), str(u, "first_name"), str(u, "last_name"));
            user.phone = str(u, "phone_number");
            if (u.has("credit")) addCredit(user, u.get("credit").getAsInt(), "manual", "opening balance", null);
        }
    }

    static StubState load() {
        try (var in = StubState.class.getResourceAsStream("/stubs/backend/facilities.json")) {
            if (in == null) throw new IllegalStateException("stubs/backend/facilities.json is not on the class path");
            return new StubState(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users and tokens

    synchronized User addUser(String email, String password, String first, String last) {
        User u = new User();
        u.id = ids.incrementAndGet();
        u.email = email;
        u.password = password;
        u.firstName = first;
        u.lastName = last;
        JsonObject profile = obj("id", ids.incrementAndGet(), "email", email, "default_payment_card_id", null, "profile_type", "personal", "reseller_agreement", null);
        u.profiles.put(profile.get("id").getAsLong(), profile);
        users.put(u.id, u);
        return u;
    }

    synchronized User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    synchronized JsonObject issueTokens(User u) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, u.id);
        refreshTokens.put(refresh, u.id);
        String expires = OffsetDateTime.now(ZoneId.of("UTC")).plusHours(1).truncatedTo(ChronoUnit.SECONDS).format(WIRE);
        return obj("access_token", access, "refresh_token", refresh, "expires_at", expires, "token_type", "Bearer", "expires_in", 3600);
    }

    /** Expires the access tokens of the user with this e-mail address (answered 401 from now on); with refreshToo, the
     *  refresh tokens given to them as well. */
    public synchronized void expireTokens(String email, boolean refreshToo) {
        long id = userByEmail(email).id;
        accessTokens.values().removeIf(u -> u == id);
        if (refreshToo) refreshTokens.values().removeIf(u -> u == id);
    }

    synchronized void addCredit(User u, int amount, String historyType, String reference, String orderId) {
        u.credit += amount;
        u.creditHistory.add(0, obj("created", OffsetDateTime.now(ZoneId.of("UTC")).truncatedTo(ChronoUnit.SECONDS).format(WIRE),
                "amount", String.format("%.2f", amount / 100.0), "currency_type", "usd", "currency_symbol", "$",
                "history_type", historyType, "reference", reference, "order_id", orderId));
    }

    JsonObject userJson(User u) {
        JsonArray cards = new JsonArray();
        u.cards.values().forEach(cards::add);
        return obj("id", u.id, "email", u.email, "first_name", u.firstName, "last_name", u.lastName, "phone_number", u.phone,
                "credit_cards", cards,
                "credit_wallets", arr(obj("amount", u.credit, "display_amount", String.format("$%.2f", u.credit / 100.0), "currency_symbol", "$", "currency_type", "usd")),
                "profiles", arr(u.profiles.values()), "saved_places", arr(u.savedPlaces.values()), "vehicles", arr(u.vehicles.values()),
                "favorites", arr(u.favorites.stream().map(id -> favoriteJson(facilities.get(id))).toList()),
                "email_verification_needed_to_see_guest_reservations", u.emailUnverified, "operator_loyalty_program", null);
    }

    /** A card kept from what was sent: the token is derived from the typed/tokenised value, never charged; its brand is
     *  the Stripe SDK's lookup of the token's digits, named as the app's card contract spells it. */
    synchronized JsonObject addCard(User u, String token, String processor, String paypalEmail, JsonObject fsa) {
        String source = token != null ? token : paypalEmail != null ? paypalEmail : String.valueOf(fsa);
        String digits = source.replaceAll("\\D", "");
        String last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : String.format("%04d", Math.abs(source.hashCode()) % 10000);
        String id = "card_" + UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
        boolean paypal = paypalEmail != null && !paypalEmail.isEmpty();
        String brand = CardBrand.Companion.fromCardNumber(digits).getDisplayName();
        JsonObject card = obj("card_external_id", id, "abbreviation", paypal ? "PayPal" : brand, "user_label", null,
                "card_last4", paypal ? null : last4, "card_exp_month", paypal ? null : "12", "card_exp_year", paypal ? null : "2030",
                "paypal_email", paypal ? paypalEmail : null, "business_account_id", null, "commuter_info", null, "wallet", null,
                "card_type", paypal ? "paypal" : brand, "payment_processor", processor, "is_default", u.cards.isEmpty(), "deleted", false);
        u.cards.put(id, card);
        return card;
    }

    // ---- facilities, distance and price

    static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static ZoneId zone(JsonObject f) {
        return ZoneId.of(f.get("time_zone").getAsString());
    }

    static String currency(JsonObject f) {
        return f.has("currency") ? f.get("currency").getAsString() : "USD";
    }

    /** Hourly rate for each started hour, capped at the daily maximum for each 24 hours. */
    static int transientPrice(JsonObject f, ZonedDateTime starts, ZonedDateTime ends) {
        long minutes = Math.max(0, Duration.between(starts, ends).toMinutes());
        long days = minutes / 1440, hours = (minutes % 1440 + 59) / 60;
        int hourly = f.get("hourly_rate").getAsInt(), daily = f.get("daily_max").getAsInt();
        return (int) (days * daily + Math.min(hours * hourly, daily));
    }

    /** Reads the times the app sends: offset or zone date-times, local date-times in the facility's zone, dates, epoch seconds. */
    static ZonedDateTime parseTime(String s, ZoneId zone) {
        if (s == null || s.isBlank()) return null;
        String t = s.trim().replace(' ', 'T');
        if (t.matches("\\d{9,}")) return Instant.ofEpochSecond(Long.parseLong(t)).atZone(zone);
        if (t.matches(".*[+-]\\d{4}$")) t = t.substring(0, t.length() - 2) + ":" + t.substring(t.length() - 2);
        try { return OffsetDateTime.parse(t).atZoneSameInstant(zone); } catch (RuntimeException ignored) { }
        try { return ZonedDateTime.parse(t).withZoneSameInstant(zone); } catch (RuntimeException ignored) { }
        try { return LocalDateTime.parse(t).atZone(zone); } catch (RuntimeException ignored) { }
        try { return LocalDate.parse(t).atStartOfDay(zone); } catch (RuntimeException ignored) { }
        throw new StubBackend.HttpError(400, "invalid_date", "Cannot read the date " + s);
    }

    static String wire(ZonedDateTime t) {
        return t.truncatedTo(ChronoUnit.SECONDS).toOffsetDateTime().format(WIRE);
    }

    synchronized int spacesLeft(JsonObject f, ZonedDateTime starts, ZonedDateTime ends) {
        long taken = reservations.values().stream().filter(r -> r.facility == f && r.status.equals("valid")
                && r.starts.isBefore(ends) && r.ends.isAfter(starts)).count();
        return (int) Math.max(0, f.get("spaces").getAsInt() - taken);
    }

    static String quoteToken(JsonObject f, ZonedDateTime s, ZonedDateTime e, int price) {
        return "q_" + f.get("id").getAsLong() + "_" + s.toEpochSecond() + "_" + e.toEpochSecond() + "_" + price;
    }

    static JsonObject money(int cents, String code) {
        return obj("value", cents, "currency_code", code);
    }

    static JsonObject lineItem(int cents, String code, String type, String text) {
        return obj("price", money(cents, code), "type", type, "short_description", text, "full_description", text, "price_breakdown", null);
    }

    static JsonObject quote(JsonObject f, ZonedDateTime s, ZonedDateTime e, int price, String rateId) {
        String code = currency(f);
        JsonArray items = arr(lineItem(price, code, "rental", "Parking"));
        return obj("order", arr(obj("facility_i_d", f.get("id").getAsString(), "starts", wire(s), "ends", wire(e), "rate_id", rateId,
                        "items", items, "total_price", money(price, code))),
                "items", items, "total_price", money(price, code), "advertised_price", money(price, code),
                "meta", obj("quote_valid_until", wire(ZonedDateTime.now(zone(f)).plusMinutes(30)), "quote_token", quoteToken(f, s, e, price), "partner_id", "stub"));
    }

    JsonObject addressJson(JsonObject f) {
        return obj("id", f.get("id").getAsString() + "-a", "street_address", str(f, "street_address"), "city", str(f, "city"), "state", str(f, "state"),
                "postal_code", str(f, "postal_code"), "country", str(f, "country"), "latitude", f.get("latitude"), "longitude", f.get("longitude"),
                "time_zone", str(f, "time_zone"), "types", arr("physical", "search"));
    }

    /** A rate's amenities; the data file's slugs are the app's, and the search answers name two of them as AmenityTypeResponse reads them. */
    JsonArray amenities(JsonObject f) {
        JsonArray out = new JsonArray();
        for (JsonElement a : f.getAsJsonArray("amenities")) {
            String slug = a.getAsString();
            String name = Character.toUpperCase(slug.charAt(0)) + slug.substring(1).replace('_', ' ');
            String type = slug.equals("self-park") ? "self_park" : slug.equals("wheelchair") ? "wheelchair_accessible" : slug;
            out.add(obj("description", name, "display_name", name, "type", type));
        }
        return out;
    }

    JsonObject common(JsonObject f) {
        JsonArray types = arr("TRANSIENT");
        if (f.has("monthly_rate") && !f.get("monthly_rate").isJsonNull()) types.add("MONTHLY");
        if (f.has("airport")) types.add("AIRPORT");
        return obj("id", f.get("id").getAsString(), "title", str(f, "title"), "addresses", arr(addressJson(f)), "description", str(f, "description"),
                "facility_type", str(f, "facility_type"), "navigation_tip", str(f, "navigation_tip"), "clearance_inches", f.get("clearance_inches"),
                "hours_of_operation", obj("periods", new JsonArray(), "always_open", true, "text", arr("Open 24 hours")),
                "images", images(f), "parking_types", types,
                "rating", obj("average", f.get("rating"), "count", f.get("rating_count")), "restrictions", new JsonArray(),
                "requirements", obj("printout", false, "license_plate", true, "phone_number", false), "supported_fee_types", f.has("oversize_fee") ? arr("oversize_fee") : new JsonArray(),
                "reservation_extension_enabled", true,
                "cancellation", obj("allowed_by_customer", true, "allowed_by_ixlelix_customer_service", true, "minutes", 60),
                "visual_flags", new JsonArray(), "allow_updating_reservation_after_entry", false, "company_id", 1,
                "is_part_of_loyalty_program", false, "vehicle_policy", oversizePolicy(f));
    }

    /** The facility's images, each url (a path of the stand-in's in the data file) under the stand-in's base URL. */
    JsonArray images(JsonObject f) {
        JsonArray out = new JsonArray();
        if (f.has("images")) for (JsonElement e : f.getAsJsonArray("images")) {
            JsonObject image = e.getAsJsonObject().deepCopy();
            image.addProperty("url", baseUrl + str(image, "url"));
            out.add(image);
        }
        return out;
    }

    static JsonArray instructions(String text) {
        return arr(obj("illustration", obj("id", "drive_up", "url", "", "alt_text", ""), "text", text));
    }

    JsonObject distance(JsonObject f, double lat, double lon) {
        double d = distanceMeters(lat, lon, f.get("latitude").getAsDouble(), f.get("longitude").getAsDouble());
        return obj("linear_meters", Math.round(d * 10) / 10.0, "walking_meters", (int) Math.round(d * 1.3));
    }

    JsonObject availability(JsonObject f, ZonedDateTime s, ZonedDateTime e) {
        int left = spacesLeft(f, s, e);
        return obj("available", left > 0, "unavailable_reasons", left > 0 ? new JsonArray() : arr("Sold Out"), "available_spaces", left);
    }

    JsonObject transientResult(JsonObject f, ZonedDateTime s, ZonedDateTime e, Double lat, Double lon) {
        int price = transientPrice(f, s, e);
        JsonObject rate = obj("amenities", amenities(f), "redemption_type", "SELF", "early_bird", null, "rule_group_title", "Hourly", "cancellation_threshold_minutes", 60);
        JsonArray rates = arr(obj("transient", rate, "quote", quote(f, s, e, price, f.get("id").getAsString() + "-hourly")));
        if (f.has("rates")) {
            // the stay's rate choices, each quoted under its rule group id
            rates = new JsonArray();
            for (JsonElement g : f.getAsJsonArray("rates")) {
                JsonObject choice = rate.deepCopy();
                choice.addProperty("rule_group_title", str(g.getAsJsonObject(), "title"));
                rates.add(obj("transient", choice, "quote", quote(f, s, e, transientPrice(g.getAsJsonObject(), s, e), str(g.getAsJsonObject(), "rule_group_id"))));
            }
        }
        return obj("availability", availability(f, s, e), "distance", lat == null ? null : distance(f, lat, lon),
                "facility", obj("common", common(f), "transient", obj("redemption_instructions", obj("drive_up", instructions(str(f, "navigation_tip"))), "is_commuter_card_eligible", false)),
                "rates", rates, "vehicle", null);
    }

    /** One result for several periods: the facility once, rates and availability per period. */
    JsonObject bulkResult(JsonObject f, List<ZonedDateTime[]> periods, Double lat, Double lon) {
        JsonArray bulk = new JsonArray();
        JsonObject last = null;
        for (ZonedDateTime[] p : periods) {
            last = transientResult(f, p[0], p[1], lat, lon);
            // the day's order times as the app reads a bulk answer (SpotMappingKt.toSpot, "yyyy-MM-dd'T'HH:mm:ssZZ": an offset without a colon)
            JsonObject order = last.getAsJsonArray("rates").get(0).getAsJsonObject().getAsJsonObject("quote").getAsJsonArray("order").get(0).getAsJsonObject();
            order.addProperty("starts", p[0].truncatedTo(ChronoUnit.SECONDS).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")));
            order.addProperty("ends", p[1].truncatedTo(ChronoUnit.SECONDS).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")));
            bulk.add(obj("rates", last.get("rates"), "availability", last.get("availability")));
        }
        return obj("distance", last == null ? null : last.get("distance"), "facility", last == null ? null : last.get("facility"), "bulk_rates", bulk, "vehicle", null);
    }

    JsonObject monthlyResult(JsonObject f, ZonedDateTime s, Double lat, Double lon) {
        int price = f.get("monthly_rate").getAsInt();
        String code = currency(f);
        ZonedDateTime e = s.plusMonths(1);
        JsonObject rate = obj("amenities", amenities(f), "redemption_instructions", obj("short_term", instructions(str(f, "navigation_tip")), "long_term", new JsonArray()),
                "redemption_type", "SELF", "title", "24/7 Monthly", "post_purchase_instructions", "Show your parking pass at the entrance.",
                "start_date_options", obj("restriction", "none", "choices", arr(obj("starts", wire(s), "ends", wire(e), "starts_pretty", s.toLocalDate().toString(),
                        "ends_pretty", e.toLocalDate().toString(), "restriction_warning", ""))),
                "reservation_type", "247", "in_out_privileges", obj("allowed", true, "fee", money(0, code), "description", "Unlimited in and out"),
                "contract", obj("required", false, "duration_months", 0, "termination_fee", money(0, code), "cancellation_requirements", obj("notice_required", false, "notice_day", 0)),
                "recurrable", true, "parking_pass", obj("type", "mobile", "display_name", "Mobile pass"), "activation_fee", obj("value", 0, "currency_code", code),
                "parking_delay_days", 0, "separate_application_type", "none", "terms_and_conditions_url", "", "pricing_details", "Billed monthly",
                "description", "Park any time, any day.", "access_hours", obj("periods", new JsonArray(), "always_open", true, "text", arr("Open 24 hours")));
        return obj("availability", availability(f, s, e), "distance", lat == null ? null : distance(f, lat, lon),
                "facility", obj("common", common(f), "monthly", obj("highest_price", money(price, code), "lowest_price", money(monthlyPrice(f, nightsRule(f)), code))),
                // the app reads a monthly quote's rate id as the rate's numeric rule id
                "rates", f.has("monthly_nights_rate") ? arr(obj("monthly", rate, "quote", quote(f, s, e, price, String.valueOf(f.get("id").getAsLong() * 100 + 1))),
                        obj("monthly", nightsRate(rate), "quote", quote(f, s, e, monthlyPrice(f, nightsRule(f)), String.valueOf(nightsRule(f)))))
                        : arr(obj("monthly", rate, "quote", quote(f, s, e, price, String.valueOf(f.get("id").getAsLong() * 100 + 1)))),
                "options", obj("commuter_card_eligible", false));
    }

    JsonObject airportResult(JsonObject f, ZonedDateTime s, ZonedDateTime e, double lat, double lon) {
        int price = transientPrice(f, s, e);
        String code = currency(f);
        JsonObject rate = obj("amenities", amenities(f), "lowest_daily_rate", money(f.get("daily_max").getAsInt(), code), "redemption_type", "SELF", "tag", null, "comparison", null);
        JsonObject attrs = obj("logo", obj("id", "logo", "url", "", "alt_text", ""),
                "redemption_instructions", obj("arrival", instructions(str(f, "navigation_tip")), "departure", new JsonArray()),
                "transportation", obj("type", "on_demand_shuttle", "contact_phone_number", "+13125550199", "schedule", null, "images", new JsonArray(),
                        "hours_of_operation", obj("periods", new JsonArray(), "always_open", true, "text", arr("Open 24 hours"))));
        return obj("availability", availability(f, s, e), "distance", distance(f, lat, lon), "facility", obj("common", common(f), "airport", attrs),
                "rates", arr(obj("airport", rate, "quote", quote(f, s, e, price, f.get("id").getAsString() + "-airport"))), "vehicle", null);
    }

    JsonObject favoriteJson(JsonObject f) {
        return obj("id", f.get("id"), "parking_spot_id", f.get("id"), "title", str(f, "title"), "company_id", 1, "timezone", str(f, "time_zone"),
                "status", "on_sales_allowed", "description", str(f, "description"), "street_address", str(f, "street_address"), "city", str(f, "city"),
                "state", str(f, "state"), "zipcode", str(f, "postal_code"), "latitude", f.get("latitude"), "longitude", f.get("longitude"),
                "addresses", arr(obj("id", f.get("id"), "city", str(f, "city"), "latitude", f.get("latitude"), "longitude", f.get("longitude"),
                        "state", str(f, "state"), "street_address", str(f, "street_address"), "types", arr("physical"), "zipcode", str(f, "postal_code"))),
                "images", new JsonArray());
    }

    // ---- reservations

    synchronized Reservation reserve(User u, String email, JsonObject f, ZonedDateTime s, ZonedDateTime e, String type, JsonObject vehicle, JsonObject card, int discount, String promo, boolean useCredit) {
        return reserve(u, email, f, s, e, type, vehicle, card, discount, promo, useCredit, f.get("id").getAsLong() * 100 + 1);
    }

    /** As above; a monthly booking is of the rate [monthlyRule] names. */
    synchronized Reservation reserve(User u, String email, JsonObject f, ZonedDateTime s, ZonedDateTime e, String type, JsonObject vehicle, JsonObject card, int discount, String promo, boolean useCredit, long monthlyRule) {
        if (!e.isAfter(s)) throw new StubBackend.HttpError(400, "invalid_times", "The end must be after the start");
        if (spacesLeft(f, s, e) <= 0) throw new StubBackend.HttpError(409, "sold_out", "No spaces left for these times");
        Reservation r = new Reservation();
        r.id = ids.incrementAndGet();
        r.accessKey = u == null ? UUID.randomUUID().toString().replace("-", "") : null; // a guest holds the key instead of an account
        r.renterId = u == null ? 0 : u.id;
        r.email = u == null ? email : u.email;
        r.facility = f;
        r.starts = s;
        r.ends = e;
        r.type = type;
        r.vehicle = vehicle;
        r.card = card;
        if (type.equals("monthly") && card != null) r.subscription = obj("id", ids.incrementAndGet(), "status", "active", "card", subscriptionCard(card));
        r.price = type.equals("monthly") ? monthlyPrice(f, monthlyRule) : transientPrice(rate(f, monthlyRule), s, e);
        r.discount = Math.min(discount, r.price);
        r.promoCode = promo;
        if (useCredit && u != null) {
            r.creditUsed = Math.min(u.credit, r.price - r.discount);
            if (r.creditUsed > 0) addCredit(u, -r.creditUsed, "purchase", "reservation " + r.id, String.valueOf(r.id));
        }
        r.charged = r.price - r.discount - r.creditUsed;
        reservations.put(r.id, r);
        return r;
    }

    int promoDiscount(String code, int price) {
        if (code == null || code.isBlank()) return 0;
        JsonObject p = promoCodes.get(code.toUpperCase());
        if (p == null) throw new StubBackend.HttpError(400, "invalid_promocode", "Promo code " + code + " is not valid");
        int pct = p.get("percentage_off").getAsInt(), max = p.get("percentage_off_discount_max").getAsInt();
        int byPct = pct == 0 ? 0 : Math.min(price * pct / 100, max == 0 ? Integer.MAX_VALUE : max);
        return Math.min(price, byPct + p.get("amount_off").getAsInt());
    }

    JsonObject reservationJson(Reservation r) {
        JsonObject f = r.facility;
        String code = currency(f);
        JsonArray breakdown = arr(obj("price", r.price, "type", "rental", "short_description", "Parking", "full_description", "Parking"));
        if (r.discount > 0) breakdown.add(obj("price", -r.discount, "type", "OTHER", "short_description", "Promo code", "full_description", "Promo code " + r.promoCode));
        boolean valid = r.status.equals("valid");
        JsonObject facility = obj("id", f.get("id"), "title", str(f, "title"), "addresses", arr(addressJson(f)), "barcode_type", null, "mobile_enabled", true,
                "images", new JsonArray(),
                "amenities_full", arr(f.getAsJsonArray("amenities").asList().stream().map(a -> obj("slug", a.getAsString(), "name", a.getAsString().replace('_', ' '),
                        "visible", true, "sort_order", 0, "icon_url", null)).toList()),
                "parking_pass_type", "mobile", "height_restriction_description", null, "videos", new JsonArray(), "redemption", null,
                "color_code", null, "airport", null, "status", "on_sales_allowed");
        return obj("reservation_id", r.id, "rental_id", r.id, "renter_id", r.renterId, "renter_email", r.email, "access_key", r.accessKey,
                "display_id", "R" + r.id, "starts", wire(r.starts), "ends", wire(r.ends), "price", r.price - r.discount, "exit_timestamp", null,
                "cancellation_minutes", 60, "stall_name", null, "discount_amount", r.discount, "ixlelix_credit_used", r.creditUsed,
                "facility_id", f.get("id"), "display_barcode", false, "barcode_content", null, "timezone", str(f, "time_zone"),
                "monthly_description", r.type.equals("monthly") ? "24/7 Monthly" : null, "can_update_starts_and_ends", valid,
                "is_business_rental", false, "commuter_card_eligible", false, "can_refund_as_ixlelix_credit", valid,
                "currency_type", code.toLowerCase(), "reservation_type", r.type, "reservation_status", r.status, "payment_status", r.status,
                "promo_code", r.promoCode == null ? null : obj("id", Math.abs(r.promoCode.hashCode()), "code", r.promoCode),
                "facility", facility, "credit_card", r.card, "vehicle", r.vehicle, "price_breakdown", obj("items", breakdown),
                "redemption_instructions", arr(obj("text", str(f, "navigation_tip"), "illustration_id", null, "illustration_version", null)),
                "access_hours", new JsonArray(), // a subscription is cancellable while it runs, refundable until its stay begins
                "is_cancellable", r.subscription != null ? "active".equals(str(r.subscription, "status")) : valid && r.starts.isAfter(ZonedDateTime.now()),
                "is_refundable", valid && (r.subscription == null || r.starts.isAfter(ZonedDateTime.now())),
                "is_refunded", r.status.equals("refund"), "is_eligible_for_notifications", valid, "restrictions", new JsonArray(),
                "review", r.review, "next_steps", new JsonArray(), "after_first_month", new JsonArray(), "is_test_reservation", true, "is_complimentary", false,
                "subscription_id", r.subscription == null ? null : r.subscription.get("id"), "subscription", r.subscription, "last_day_to_park", r.subscription == null ? null : wire(r.ends));
    }

    // ---- small JSON helpers

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement j) return j;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Iterable<?> it) {
            JsonArray a = new JsonArray();
            for (Object o : it) a.add(tree(o));
            return a;
        }
        throw new IllegalArgumentException(v.getClass().getName());
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(tree(o));
        return a;
    }

    static JsonArray arr(Iterable<?> items) {
        return (JsonArray) tree(items);
    }

    // ---- reservations: what tests set up and read back

    /** Holds a paid reservation at the first facility for the signed-up user with this e-mail; returns its id. */
    public synchronized long holdReservation(String email, ZonedDateTime starts, ZonedDateTime ends) {
        return reserve(userByEmail(email), email, facilities.values().iterator().next(), starts, ends, "transient", null, null, 0, null, false).id;
    }

    /** The reservation's status ("valid", "cancelled", "refund") and end, as the stand-in holds them. */
    public synchronized String reservationStatus(long id) {
        return reservations.get(id).status;
    }

    public synchronized ZonedDateTime reservationEnd(long id) {
        return reservations.get(id).ends;
    }

    // ---- feedback, reviews and help (read by the tests; a past stay to review)

    /** The feedback requests received, in order. */
    public synchronized List<JsonObject> feedbackReceived() {
        return new ArrayList<>(feedback);
    }

    /** The review posted for a reservation, or null. */
    public synchronized JsonObject reviewOf(long reservationId) {
        Reservation r = reservations.get(reservationId);
        return r == null ? null : r.review;
    }

    /** A stay of the user at the first facility, ended the given hours ago (2 hours long); its id. */
    public synchronized long addPastStay(String email, int endedHoursAgo) {
        JsonObject f = facilities.values().iterator().next();
        ZonedDateTime end = ZonedDateTime.now(zone(f)).minusHours(endedHoursAgo).truncatedTo(java.time.temporal.ChronoUnit.MINUTES);
        return reserve(userByEmail(email), null, f, end.minusHours(2), end, "transient", null, null, 0, null, false).id;
    }

    // car app: a test starts with an upcoming stay for a user, booked at a facility of the
    // data file as a reservation the user bought (no payment taken); answers its rental id
    public synchronized long reserveFor(String email, long facilityId, ZonedDateTime starts, ZonedDateTime ends) {
        return reserve(userByEmail(email), email, facilities.get(facilityId), starts, ends, "transient", null, null, 0, null, false).id;
    }

    // checkout and payment: what the app's checkout tests seed and read
    /** Keeps a card for the user with this e-mail, as v1/users/{id}/credit-cards keeps one, and makes it the
     *  personal profile's default payment; returns its id. */
    public synchronized String addCard(String email, String token) {
        User u = userByEmail(email);
        String id = str(addCard(u, token, "stripe", null, null), "card_external_id");
        u.profiles.values().stream().filter(p -> "personal".equals(str(p, "profile_type"))).forEach(p -> p.addProperty("default_payment_card_id", id));
        return id;
    }

    /** What each reservation held was charged (price less promo discount and credit), in booking order. */
    public synchronized List<Integer> charges() {
        return reservations.values().stream().map(r -> r.charged).toList();
    }

    // feedback photo: the bytes the app put to a presigned upload URL (-1 while signed only, null if never signed)
    public synchronized Integer uploadedSize(String uploadUrl) {
        return uploads.get(uploadUrl.substring(uploadUrl.lastIndexOf("uploads/") + "uploads/".length()));
    }

    // spot details: the facilities a user has favourited
    public synchronized Set<Long> favoritesOf(String email) {
        return new LinkedHashSet<>(userByEmail(email).favorites);
    }

    // checkout and payment: the personal profile's default payment card of the user with this e-mail
    public synchronized String defaultCard(String email) {
        return userByEmail(email).profiles.values().stream().filter(p -> "personal".equals(str(p, "profile_type")))
                .findFirst().map(p -> str(p, "default_payment_card_id")).orElse(null);
    }

    // favourite spots: a spot the user with this e-mail favourited (as v1/users/{id}/favorite-facilities keeps it)
    public synchronized void favoriteFor(String email, long facilityId) {
        userByEmail(email).favorites.add(facilityId);
    }

    // business profile: the action tokens e-mailed to each user (the link's token), by user id
    final Map<Long, List<String>> actionTokens = new LinkedHashMap<>();

    synchronized String mailActionToken(User u, String actionType) {
        String token = actionType + "-" + UUID.randomUUID();
        actionTokens.computeIfAbsent(u.id, k -> new ArrayList<>()).add(token);
        mailedLinks.put(u.id, "ixlelix://app/my-account/verify?token=" + token + "&action_type=" + actionType);
        return token;
    }

    // e-mailed links: the link of the last e-mail sent to each user, by user id, and the user and new
    // address that each pending account e-mail change's token confirms
    final Map<Long, String> mailedLinks = new LinkedHashMap<>();
    final Map<String, Map.Entry<Long, String>> emailChanges = new LinkedHashMap<>();

    synchronized void mailEmailChange(User u, String email) {
        String token = "email-change-" + UUID.randomUUID();
        emailChanges.put(token, Map.entry(u.id, email));
        mailedLinks.put(u.id, "ixlelix://app/my-account/verify-email-change?token=" + token);
    }

    /** Applies the e-mail change the token was sent for, once; false for an unknown or spent token. */
    synchronized boolean confirmEmailChange(String token) {
        Map.Entry<Long, String> change = emailChanges.remove(token);
        User u = change == null ? null : users.get(change.getKey());
        if (u != null) u.email = change.getValue();
        return u != null;
    }

    // password reset: the user each reset e-mail's token was sent to, by token; the e-mail's link is the
    // forgot-password route with the user's id and the token
    final Map<String, Long> resetTokens = new LinkedHashMap<>();

    synchronized void mailPasswordReset(User u) {
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, u.id);
        mailedLinks.put(u.id, "ixlelix://app/forgot-password/" + u.id + "/" + token);
    }

    /** Sets the password of the user a reset token ("{user_id}/{reset_token}", as the link's route joins them) was sent to, once; false for an unknown or spent token. */
    synchronized boolean resetPassword(String token, String password) {
        String[] parts = token.split("/", 2);
        Long id = parts.length < 2 ? null : resetTokens.get(parts[1]);
        User u = id == null || !parts[0].equals(String.valueOf(id)) ? null : users.get(id);
        if (u == null) return false;
        resetTokens.remove(parts[1]);
        u.password = password;
        return true;
    }

    // sign-in with an e-mailed code: the one-time code last e-mailed to each user, by user id; the
    // e-mail (in mailedLinks) holds the code
    final Map<Long, String> signInCodes = new LinkedHashMap<>();

    synchronized void mailSignInCode(User u) {
        String code = String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1_000_000));
        signInCodes.put(u.id, code);
        mailedLinks.put(u.id, code);
    }

    /** Spends the user's last e-mailed code if it is this one; false for a wrong or spent code. */
    synchronized boolean spendSignInCode(User u, String code) {
        return signInCodes.remove(u.id, code);
    }

    /** Marks the user's e-mail address unverified, or verified (as following the verification e-mail's link does). */
    public synchronized void setEmailUnverified(String email, boolean unverified) {
        userByEmail(email).emailUnverified = unverified;
    }

    /** The link (or sign-in code) of the last e-mail sent to the user with this e-mail address (null if none). */
    public synchronized String lastMailedLink(String email) {
        return mailedLinks.get(userByEmail(email).id);
    }

    synchronized boolean actionTokenValid(User u, String token) {
        return actionTokens.getOrDefault(u.id, List.of()).contains(token);
    }

    /** The token of the last verification e-mail sent to the user with this e-mail address (null if none). */
    public synchronized String lastActionToken(String email) {
        List<String> tokens = actionTokens.get(userByEmail(email).id);
        return tokens == null ? null : tokens.get(tokens.size() - 1);
    }

    /** The user's business profile as the backend keeps it (null if none). */
    public synchronized JsonObject businessProfile(String email) {
        return userByEmail(email).profiles.values().stream().filter(p -> "business".equals(str(p, "profile_type"))).findFirst().orElse(null);
    }

    // wallet: users the credit offer is open to as a prepay offer (its meta.access), and a user with no credit
    final Set<Long> offerAccess = new LinkedHashSet<>();

    public synchronized void grantOfferAccess(String email) {
        offerAccess.add(userByEmail(email).id);
    }

    // wallet: the credit offer no longer on sale; products answer none
    volatile boolean creditOfferWithdrawn;

    public synchronized void withdrawCreditOffer() {
        creditOfferWithdrawn = true;
    }

    // wallet: the credit offer answered without its items key
    volatile boolean creditOfferItemsLeftOut;

    public synchronized void leaveOutCreditOfferItems() {
        creditOfferItemsLeftOut = true;
    }

    public synchronized void addUserWithoutCredit(String email, String password) {
        addUser(email, password, "New", "Driver");
    }

    // wallet: each user's auto-refill subscription (one per user), by user id
    final Map<Long, JsonObject> refills = new java.util.concurrent.ConcurrentHashMap<>();

    /** The auto-refill subscription of the user with this e-mail, as the wallet reads it (null if none). */
    public synchronized JsonObject refill(String email) {
        return refills.get(userByEmail(email).id);
    }

    // monthly parking: a default vehicle to book with, and the monthly reservations booked
    /** Keeps a vehicle with this plate, make and model as the default of the user with this e-mail; returns its id. */
    public synchronized long addVehicle(String email, String plate, String make, String model) {
        User u = userByEmail(email);
        u.vehicles.values().forEach(v -> v.addProperty("is_default", false));
        long id = ids.incrementAndGet();
        u.vehicles.put(id, obj("id", id, "is_default", true, "unlisted_model", false,
                "info", obj("id", ids.incrementAndGet(), "oversize", false, "make", make, "model", model, "display_description", make + " " + model),
                "license_plate", obj("value", plate, "state", "IL")));
        return id;
    }

    // location search: a place the user saved before (on another device), which sign-in brings with the user
    /** Keeps a saved place of this type ("work", "custom") named [name] at this facility's address for the user with this e-mail; returns its id. */
    public synchronized long addSavedPlace(String email, String type, String name, long facilityId) {
        JsonObject f = facilities.get(facilityId);
        long id = ids.incrementAndGet();
        userByEmail(email).savedPlaces.put(id, obj("id", id, "type", type, "google_place_id", "stub-place-" + facilityId,
                "latitude", f.get("latitude"), "longitude", f.get("longitude"), "display_name", name,
                "display_address", str(f, "street_address") + ", " + str(f, "city") + ", " + str(f, "state") + " " + str(f, "postal_code") + ", " + str(f, "country")));
        return id;
    }

    /** The ids of the reservations booked under this e-mail (a guest's, or a user's), in booking order. */
    public synchronized List<Long> reservationsUnder(String email) {
        return reservations.values().stream().filter(r -> email.equals(r.email)).map(r -> r.id).toList();
    }

    /** The ids of the monthly reservations of the user with this e-mail, in booking order. */
    public synchronized List<Long> monthlyReservations(String email) {
        return reservations.values().stream().filter(r -> email.equals(r.email) && "monthly".equals(r.type)).map(r -> r.id).toList();
    }

    // vehicles at checkout: the vehicle profile each reservation was booked with (null for none), in booking order
    public synchronized List<Long> reservedVehicles() {
        return reservations.values().stream().map(r -> r.vehicle == null ? null : r.vehicle.get("id").getAsLong()).toList();
    }

    // reservation push messages: the user id a message is addressed to, and the push tokens registered
    public synchronized long userId(String email) {
        return userByEmail(email).id;
    }

    public synchronized List<String> fcmTokens() {
        return new ArrayList<>(fcmTokens);
    }

    // business profile at checkout: the profile id each checkout sent (its "profile"), by reservation id
    final Map<Long, Long> checkoutProfiles = new LinkedHashMap<>();

    /** The profile ids sent with the reservations checked out with one, in booking order. */
    public synchronized List<Long> checkoutProfiles() {
        return List.copyOf(checkoutProfiles.values());
    }

    // monthly parking: a monthly facility with a nights rate in the data file offers two rates, told apart by
    // their rule id (the facility id * 100 + 1 or + 2): any time at its monthly price, and nights and weekends at that rate
    static long nightsRule(JsonObject f) {
        return f.get("id").getAsLong() * 100 + 2;
    }

    static int monthlyPrice(JsonObject f, long rule) {
        return f.get(rule == nightsRule(f) && f.has("monthly_nights_rate") ? "monthly_nights_rate" : "monthly_rate").getAsInt();
    }

    static JsonObject nightsRate(JsonObject anyTime) {
        JsonObject rate = anyTime.deepCopy();
        rate.addProperty("title", "Nights & Weekends");
        rate.addProperty("description", "Park weeknights from 6 pm and all weekend.");
        return rate;
    }

    // checkout's rows: a facility's "rates" in the data file (each its rule_group_id, title, hourly_rate, daily_max)
    // are the stay's choices, a booking is priced at the rule group it names; "oversize_fee" is its on-site fee for oversize
    // vehicles; "add_ons" are the parked car protection offers sold with a stay there
    static JsonObject rate(JsonObject f, long ruleGroup) {
        if (f.has("rates")) for (JsonElement g : f.getAsJsonArray("rates")) if (g.getAsJsonObject().get("rule_group_id").getAsLong() == ruleGroup) return g.getAsJsonObject();
        return f;
    }

    static JsonObject oversizePolicy(JsonObject f) {
        if (!f.has("oversize_fee")) return null;
        return obj("dimension_restrictions", null, "oversize_vehicle_policy", obj("primary_height", 75, "secondary_height", 84, "length", 216,
                "onsite_fee", money(f.get("oversize_fee").getAsInt(), currency(f)), "unknown_onsite_fee", false, "fee_collector", "facility"));
    }

    static JsonObject addOnOffer(JsonObject f, String sku) {
        if (f.has("add_ons")) for (JsonElement a : f.getAsJsonArray("add_ons")) if (str(a.getAsJsonObject(), "sku").equals(sku)) return a.getAsJsonObject();
        throw new StubBackend.HttpError(400, "invalid_add_on", "No add-on " + sku + " is sold here");
    }

    /** Gives the user with this e-mail a business profile paying with [cardId], as business onboarding leaves one; its id. */
    public synchronized long addBusinessProfile(String email, String cardId) {
        JsonObject profile = obj("id", ids.incrementAndGet(), "email", email, "default_payment_card_id", cardId, "profile_type", "business", "reseller_agreement", null);
        userByEmail(email).profiles.put(profile.get("id").getAsLong(), profile);
        return profile.get("id").getAsLong();
    }

    /** The expense memo each reservation was booked with (null where none), in booking order. */
    public synchronized List<String> memos() {
        return reservations.values().stream().map(r -> r.memo).toList();
    }

    /** The add-on skus each reservation was bought with, in booking order. */
    public synchronized List<List<String>> addOns() {
        return reservations.values().stream().map(r -> List.copyOf(r.addOns)).toList();
    }

    // checkout with a card added there: the card each reservation was charged to
    /** The card_external_id of the card each reservation was charged to (null where none paid), in booking order. */
    public synchronized List<String> chargedCards() {
        return reservations.values().stream().map(r -> r.card == null ? null : str(r.card, "card_external_id")).toList();
    }

    // checkout re-priced for the chosen vehicle (reprice): the vehicle_info_id each single-facility transient search carried
    final List<String> spotSearchVehicles = new ArrayList<>();

    synchronized void spotSearched(String vehicleInfoId) {
        spotSearchVehicles.add(vehicleInfoId);
    }

    /** The vehicle_info_id of each single-facility transient search (null where none was sent), in request order. */
    public synchronized List<String> spotSearchVehicles() {
        return new ArrayList<>(spotSearchVehicles);
    }

    /** The vehicles of the user with this e-mail, as the vehicle endpoints give them. */
    public synchronized List<JsonObject> vehicles(String email) {
        return userByEmail(email).vehicles.values().stream().map(JsonObject::deepCopy).toList();
    }

    /** The saved places of the user with this e-mail, as the saved-places endpoints give them. */
    public synchronized List<JsonObject> savedPlaces(String email) {
        return userByEmail(email).savedPlaces.values().stream().map(JsonObject::deepCopy).toList();
    }

    /** The vehicle info id of this user's vehicle, as the vehicle endpoints give it. */
    public synchronized String vehicleInfoId(String email, long vehicleId) {
        return userByEmail(email).vehicles.get(vehicleId).getAsJsonObject("info").get("id").getAsString();
    }

    // monthly stays and the commuter card: a monthly stay's subscription bills a card of the user (as a
    // reservation's subscription gives it), and the commuter card administrators of the data file, each with the
    // facilities that take its cards
    final JsonArray commuterCardAdministrators;

    static JsonObject subscriptionCard(JsonObject card) {
        return obj("external_id", str(card, "card_external_id"), "deleted", false, "brand", str(card, "card_type"), "stripe_card_type", "credit",
                "exp_month", str(card, "card_exp_month"), "exp_year", str(card, "card_exp_year"),
                "last_four", str(card, "card_last4"), "paypal_email", str(card, "paypal_email"));
    }

    /** The reservation whose subscription has this id. */
    synchronized Reservation bySubscription(long id) {
        return reservations.values().stream().filter(r -> r.subscription != null && r.subscription.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    /** The subscription of monthly reservation [id]: its status and the card_external_id of the card it bills. */
    public synchronized String[] subscription(long id) {
        JsonObject sub = reservations.get(id).subscription;
        return new String[]{str(sub, "status"), str(sub.getAsJsonObject("card"), "external_id")};
    }

    /** The commuter card of the user with this e-mail: its card_external_id and administrator id (null if none). */
    public synchronized Map.Entry<String, Integer> commuterCard(String email) {
        return userByEmail(email).cards.values().stream().filter(c -> c.get("commuter_info").isJsonObject())
                .map(c -> Map.entry(str(c, "card_external_id"), c.getAsJsonObject("commuter_info").get("administrator_id").getAsInt())).findFirst().orElse(null);
    }

    /** The facilities that take the cards of commuter card administrator [administratorId]. */
    synchronized List<Long> commuterFacilities(int administratorId) {
        for (JsonElement a : commuterCardAdministrators)
            if (a.getAsJsonObject().get("id").getAsInt() == administratorId)
                return a.getAsJsonObject().getAsJsonArray("facilities").asList().stream().map(JsonElement::getAsLong).toList();
        return List.of();
    }
}
