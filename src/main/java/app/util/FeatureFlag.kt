/*
 * Holds a feature name and offers three statuses. As written, getStatus returns NotSet and
 * isEnabled returns false.
 */
package app.util

class FeatureFlag(private val featureName: String) {

    sealed interface Status {
        data object Disabled : Status
        data object Enabled : Status
        data object NotSet : Status
    }

    fun getStatus(): Status {
        return Status.NotSet
    }

    fun isEnabled(): Boolean {
        return false
    }
}
