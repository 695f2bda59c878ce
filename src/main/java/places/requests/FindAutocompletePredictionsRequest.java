/*
 * Abstract autocomplete-prediction request that is assembled through a builder. builder puts the
 * query and countries into a FindAutocompletePredictionsBuilderImpl. Callers may then add a
 * cancellation or session token, and build produces the request. create is the shortcut when only
 * the query and countries are needed.
 */
package places.requests;

import com.google.android.libraries.places.internal.lx0;

import collect.ListUtils;
import model.AutocompleteSessionToken;
import tasks.CancellationToken;

import java.util.List;

public abstract class FindAutocompletePredictionsRequest implements lx0 {
    public static FindAutocompletePredictionsRequest create(String query, List<String> countries) {
        return builder(query, countries).build();
    }

    public static FindAutocompletePredictionsRequestBuilder builder(String query, List<String> countries) {
        FindAutocompletePredictionsBuilderImpl builder = new FindAutocompletePredictionsBuilderImpl();
        builder.setQuery(query);
        builder.setCountries(countries);
        return builder;
    }

    // Cancellation token of the request.
    @Override
    public abstract CancellationToken a();

    public abstract List<String> getCountries();

    public abstract String getQuery();

    public abstract String getRegionCode();

    public abstract AutocompleteSessionToken getSessionToken();

    public static abstract class FindAutocompletePredictionsRequestBuilder {
        abstract FindAutocompletePredictionsRequest buildInternal();

        abstract FindAutocompletePredictionsRequestBuilder setCountries(List<String> countries);

        public abstract FindAutocompletePredictionsRequestBuilder setCancellationToken(CancellationToken cancellationToken);

        public abstract FindAutocompletePredictionsRequestBuilder setSessionToken(AutocompleteSessionToken autocompleteSessionToken);

        public FindAutocompletePredictionsRequest build() {
            // buildInternal is called once just to read the current countries, which are then
            // replaced by ListUtils.immutableCopy. The second buildInternal returns a request that
            // holds that copy rather than the caller's list.
            setCountries(ListUtils.immutableCopy(buildInternal().getCountries()));
            return buildInternal();
        }
    }
}
