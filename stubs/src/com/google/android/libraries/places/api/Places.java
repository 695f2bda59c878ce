// Stand-in (tests): the Places SDK's entry point, whose servers (Google Places) can't be had here. Its client
// answers place autocomplete from the app's maps base URL (config_maps_base_url, the backend stand-in's
// geocode/json, whose place ids the app's place-details lookup reads back); its other calls fail. The rest of
// the SDK (requests, predictions, responses) is the real library's.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Places {

    private static final Executor NETWORK = Executors.newCachedThreadPool();
    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static void initializeWithNewPlacesApiEnabled(Context context, String key) {
        // The context is ignored and only the key is kept; each autocomplete request sends it as
        // the geocode key parameter, whereas the real SDK sets itself up from the context here.
        apiKey = key;
    }

    public static synchronized PlacesClient createClient(Context context) {
        // Unlike the real SDK, which throws when Places has not been initialized, this builds a
        // client either way, and a missing key is then sent as the text null.
        String base = context.getString(context.getResources().getIdentifier("config_maps_base_url", "string", context.getPackageName()));
        return (PlacesClient) Proxy.newProxyInstance(PlacesClient.class.getClassLoader(), new Class<?>[]{PlacesClient.class}, (proxy, method, args) -> {
            if (method.getName().equals("findAutocompletePredictions")) {
                FindAutocompletePredictionsRequest request = (FindAutocompletePredictionsRequest) args[0];
                return Tasks.call(NETWORK, () -> predictions(base, request.getQuery()));
            }
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return "PlacesClient stand-in on " + base;
                default: return Tasks.forException(new UnsupportedOperationException(method.getName() + " is not served by the stand-in"));
            }
        });
    }

    /** The stand-in's geocode/json results for [query] as autocomplete predictions. */
    private static FindAutocompletePredictionsResponse predictions(String base, String query) throws Exception {
        URL url = new URL(base + "geocode/json?key=" + URLEncoder.encode(String.valueOf(apiKey), "UTF-8")
                + "&address=" + URLEncoder.encode(query == null ? "" : query, "UTF-8"));
        JsonObject answer;
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            answer = JsonParser.parseReader(in).getAsJsonObject();
        }
        List<AutocompletePrediction> found = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            List<String> types = new ArrayList<>();
            r.getAsJsonArray("types").forEach(t -> types.add(t.getAsString()));
            found.add(AutocompletePrediction.builder(r.get("place_id").getAsString())
                    .setFullText(r.get("formatted_address").getAsString())
                    .setPrimaryText(r.get("name").getAsString())
                    .setTypes(types)
                    .build());
        }
        return FindAutocompletePredictionsResponse.newInstance(found);
    }
}
