package app.experiments

import android.content.Context

/**
 * Builds the [ExperimentClient] (stand-in: the key, context and datafile are taken and not used;
 * nothing is fetched).
 */
class ExperimentClientFactory private constructor() {

    private var apiKey: String? = null
    private var context: Context? = null

    fun apiKey(key: String): ExperimentClientFactory = apply { apiKey = key }

    fun setContext(context: Context): ExperimentClientFactory = apply { this.context = context }

    /**
     * Returns the client; [datafileRes] is the bundled project config, [waitForDatafile] and
     * [updateDatafile] ask for a fresh one, which the stand-in never does.
     */
    fun initialize(context: Context, datafileRes: Int, waitForDatafile: Boolean, updateDatafile: Boolean): ExperimentClient =
        ExperimentClient()

    companion object {
        @JvmStatic
        fun getInstance(): ExperimentClientFactory = ExperimentClientFactory()
    }
}
