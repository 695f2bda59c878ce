package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import injection.ActivityInjector

/**
 * Base for activities whose @Inject fields are filled from the app component: injects before
 * super.onCreate, so the fields are set before any fragment is restored.
 */
abstract class InjectingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
    }
}
