package app.experiments

/**
 * Stand-in for the experiments service client (feature flags and A/B buckets). It asks no network
 * and answers the defaults: no active experiments, no variations, every feature off (unless a
 * caller, a test, turns one on in [featuresOn], as the service's configuration would), and tracking
 * calls are dropped.
 */
open class ExperimentClient {

    companion object {
        /** The features turned on; none by default. */
        @JvmField val featuresOn: MutableSet<String> = mutableSetOf()
    }

    /** A bucket of an experiment or feature; [key] names it. */
    data class Variation(val key: String) {
        fun `is`(variationKey: String): Boolean = key == variationKey
    }

    data class Experiment(val key: String)

    data class ProjectConfig(val experiments: List<Experiment>)

    open fun getProjectConfig(): ProjectConfig? = null

    open fun getActiveExperiments(userId: String, attributes: Map<String, String>?): List<String>? = emptyList()

    open fun getFeatureVariation(featureName: String, userId: String, attributes: Map<String, String>?): Variation? = null

    open fun getExperimentVariation(experimentKey: String, userId: String, attributes: Map<String, String>?): Variation? = null

    open fun getUserVariation(experimentKey: String, userId: String): Variation? = null

    open fun isFeatureEnabledFor(featureName: String, userId: String, attributes: Map<String, String>): Boolean? = featureName in featuresOn

    open fun trackEvent(eventName: String, userId: String, attributes: Map<String, String>) {}

    open fun trackEventWithTags(eventName: String, userId: String, attributes: Map<String, String>, tags: Map<String, Any>) {}
}
