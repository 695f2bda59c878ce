package app.experiments;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The experiments stand-in with its defaults, taking the null attributes that ExperimentFlags'
 * init block passes before its attributes are set (the Kotlin stand-in refuses null there).
 */
public class DefaultExperimentClient extends ExperimentClient {
    @Override
    public List<String> getActiveExperiments(String userId, Map<String, String> attributes) {
        return Collections.emptyList();
    }

    @Override
    public Variation getFeatureVariation(String featureName, String userId, Map<String, String> attributes) {
        return null;
    }

    @Override
    public Variation getExperimentVariation(String experimentKey, String userId, Map<String, String> attributes) {
        return null;
    }
}
