package app.config

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun settingsComeFromConfigResourcesAndBaseUrlsCanBeRepointed() {
        val config = AppConfig(context)

        assertEquals("http://127.0.0.1:8089/", config.apiBaseUrl)
        assertEquals(AppConfig.Environment.DEVELOPMENT, config.environment)
        assertEquals("pk_test_placeholder", SecretKeys.getStripeKey(config.encryptionKey))
        assertFalse(config.isMockServerEnabled())

        config.apiBaseUrl = "http://127.0.0.1:40123/"
        assertEquals("http://127.0.0.1:40123/", config.apiBaseUrl)
    }
}
