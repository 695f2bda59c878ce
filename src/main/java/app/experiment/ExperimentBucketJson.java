/*
 * Turns a JSON object of per-user experiment buckets into nested ConcurrentHashMaps and back, with
 * two stateless static methods that share only the key names "user_id", "experiment_bucket_map"
 * and "variation_id". fromJson walks each top-level key, then each experiment inside that user's
 * bucket map, and keeps only the variation id of each bucket. toJson rebuilds the same three-level
 * shape from such a map. Any other fields in the input are dropped, so a round trip keeps only
 * these keys.
 */
package app.experiment;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExperimentBucketJson {
    // Top-level keys are user ids; each entry holds the user id and its experiment bucket map.
    public static Map fromJson(JSONObject json) throws JSONException {
        Map<String, Object> experimentBuckets = new ConcurrentHashMap();
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            // The key itself becomes the user id; a "user_id" field inside the user object is
            // never read. For example,
            // {"u1":{"experiment_bucket_map":{"exp":{"variation_id":"v2","x":1}}}} yields u1 ->
            // {user_id=u1, experiment_bucket_map={exp={variation_id=v2}}}.
            String userId = (String) keys.next();
            JSONObject userJson = json.getJSONObject(userId);
            Map<String, Object> experimentBucketMap = new ConcurrentHashMap();
            // getJSONObject and getString throw JSONException when a key is missing or has the
            // wrong type, so one malformed user aborts the whole parse and no partial map is
            // returned.
            JSONObject experimentBucketMapJson = userJson.getJSONObject("experiment_bucket_map");
            Iterator experimentKeys = experimentBucketMapJson.keys();
            while (experimentKeys.hasNext()) {
                String experimentKey = (String) experimentKeys.next();
                JSONObject bucketJson = experimentBucketMapJson.getJSONObject(experimentKey);
                Map<String, String> bucketMap = new ConcurrentHashMap();
                bucketMap.put("variation_id", bucketJson.getString("variation_id"));
                experimentBucketMap.put(experimentKey, bucketMap);
            }
            Map<String, Object> userMap = new ConcurrentHashMap();
            userMap.put("user_id", userId);
            userMap.put("experiment_bucket_map", experimentBucketMap);
            experimentBuckets.put(userId, userMap);
        }
        return experimentBuckets;
    }

    // Writes the same structure back, keyed by each entry's user id.
    public static JSONObject toJson(Map experimentBuckets) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry userEntry : (Set<Map.Entry>) experimentBuckets.entrySet()) {
            Map userMap = (Map) userEntry.getValue();
            // Output keys come from the stored "user_id" value, not from the outer map's key, so
            // the two should match or entries may merge under one id.
            String userId = (String) userMap.get("user_id");
            Map experimentBucketMap = (Map) userMap.get("experiment_bucket_map");
            JSONObject experimentBucketMapJson = new JSONObject();
            for (Object entry : experimentBucketMap.entrySet()) {
                Map.Entry<String, Object> experimentBucket = (Map.Entry<String, Object>) entry;
                String experimentKey = (String) experimentBucket.getKey();
                Map bucketMap = (Map) experimentBucket.getValue();
                JSONObject bucketMapJson = new JSONObject();
                bucketMapJson.put("variation_id", bucketMap.get("variation_id"));
                experimentBucketMapJson.put(experimentKey, bucketMapJson);
            }
            JSONObject userMapJson = new JSONObject();
            userMapJson.put("user_id", userId);
            userMapJson.put("experiment_bucket_map", experimentBucketMapJson);
            json.put(userId, userMapJson);
        }
        return json;
    }
}
