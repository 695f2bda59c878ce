package app.inject

import android.content.Context
import com.ixlelix.android.viewmodel.SearchViewModel2
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Each call builds a new SearchViewModel2; instances are never reused.
 */
@Module
class ViewModelFactory {
    // Builds a view model bound to the given context
    @Singleton
    @Provides
    fun createViewModel(context: Context) = SearchViewModel2(context)
}
