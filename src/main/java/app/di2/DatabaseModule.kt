package app.di2

import android.content.Context
import app.config.AppConfig
import com.ixlelix.android.model.MyObjectBox
import dagger.Module
import dagger.Provides
import io.objectbox.BoxStore
import javax.inject.Singleton

@Module
open class DatabaseModule {

    companion object {
        // Shared by all module instances so the store is built only once.
        private var boxStore: BoxStore? = null
    }

    /**
     * Lazily builds one shared store; uses the application context so no activity is held by the
     * static field. There is no locking, so first use is expected on one thread.
     */
    @Singleton
    @Provides
    open fun provideBoxStore(context: Context): BoxStore {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder()
                .androidContext(context.applicationContext)
                .build()
        }
        // Cannot be null here, because the branch above has just assigned it.
        return boxStore as BoxStore
    }

    /**
     * One AppConfig for the app, read from the context's resources; its base URLs can be set later.
     */
    @Singleton
    @Provides
    open fun provideAppConfig(context: Context): AppConfig {
        return AppConfig(context)
    }
}
