package app.inject

import android.content.Context
import com.ixlelix.android.viewmodel.SearchViewModel2

/**
 * Each call builds a new SearchViewModel2; instances are never reused.
 */
class ViewModelFactory {
    // Builds a view model bound to the given context
    fun createViewModel(context: Context) = SearchViewModel2(context)
}
