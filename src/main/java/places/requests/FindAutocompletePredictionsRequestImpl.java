/*
 * Value holder for an autocomplete request with final fields. The constructor stores all eleven
 * fields, the getters return them, and equals, hashCode and toString are derived from every field.
 * equals accepts any FindAutocompletePredictionsRequestBase and compares through its getters, so
 * another subclass with the same values compares equal. countries and typesFilter are dereferenced
 * without null checks in equals, hashCode and toString, so those three methods need both lists to
 * be non-null; the other reference fields may be null.
 */
package places.requests;

import com.google.android.gms.maps.model.LatLng;

import model.AutocompleteSessionToken;
import model.LocationBias;
import model.LocationRestriction;
import tasks.CancellationToken;

import java.util.List;

final class FindAutocompletePredictionsRequestImpl extends FindAutocompletePredictionsRequestBase {
    private final CancellationToken cancellationToken;
    private final List<String> countries;
    private final Integer inputOffset;
    private final LocationBias locationBias;
    private final LocationRestriction locationRestriction;
    private final LatLng origin;
    private final String query;
    private final boolean pureServiceAreaBusinessesIncluded;
    private final String regionCode;
    private final AutocompleteSessionToken sessionToken;
    private final List<Integer> typesFilter;

    /**
     * Stores the arguments as given, without copying the lists or validating anything.
     */
    FindAutocompletePredictionsRequestImpl(String query, LocationBias locationBias, LocationRestriction locationRestriction, LatLng origin, List<String> countries, AutocompleteSessionToken sessionToken, List<Integer> typesFilter, Integer inputOffset, String regionCode, boolean pureServiceAreaBusinessesIncluded, CancellationToken cancellationToken, byte[] ignored) {
        this.query = query;
        this.locationBias = locationBias;
        this.locationRestriction = locationRestriction;
        this.origin = origin;
        this.countries = countries;
        this.sessionToken = sessionToken;
        this.typesFilter = typesFilter;
        this.inputOffset = inputOffset;
        this.regionCode = regionCode;
        this.pureServiceAreaBusinessesIncluded = pureServiceAreaBusinessesIncluded;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public CancellationToken getCancellationToken() {
        return this.cancellationToken;
    }

    @Override
    public List<String> getCountries() {
        // Returns the stored list itself, not a copy.
        return this.countries;
    }

    @Override
    public Integer getInputOffset() {
        return this.inputOffset;
    }

    @Override
    public LocationBias getLocationBias() {
        return this.locationBias;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof FindAutocompletePredictionsRequestBase) {
            FindAutocompletePredictionsRequestBase other = (FindAutocompletePredictionsRequestBase) object;
            String query = this.query;
            // Each nullable field is compared the same way: two nulls match, otherwise the field's
            // equals decides. The first mismatch falls through to return false.
            if (query != null ? query.equals(other.getQuery()) : other.getQuery() == null) {
                LocationBias locationBias = this.locationBias;
                if (locationBias != null ? locationBias.equals(other.getLocationBias()) : other.getLocationBias() == null) {
                    LocationRestriction locationRestriction = this.locationRestriction;
                    if (locationRestriction != null ? locationRestriction.equals(other.getLocationRestriction()) : other.getLocationRestriction() == null) {
                        LatLng origin = this.origin;
                        if (origin != null ? origin.equals(other.getOrigin()) : other.getOrigin() == null) {
                            // countries is compared without a null check, so a null countries list
                            // throws NullPointerException here; typesFilter below works the same
                            // way.
                            if (this.countries.equals(other.getCountries())) {
                                AutocompleteSessionToken sessionToken = this.sessionToken;
                                if (sessionToken != null ? sessionToken.equals(other.getSessionToken()) : other.getSessionToken() == null) {
                                    if (this.typesFilter.equals(other.getTypesFilter())) {
                                        Integer inputOffset = this.inputOffset;
                                        if (inputOffset != null ? inputOffset.equals(other.getInputOffset()) : other.getInputOffset() == null) {
                                            String regionCode = this.regionCode;
                                            if (regionCode != null ? regionCode.equals(other.getRegionCode()) : other.getRegionCode() == null) {
                                                // The primitive flag is compared directly against
                                                // the getter's value.
                                                if (this.pureServiceAreaBusinessesIncluded == other.isPureServiceAreaBusinessesIncluded()) {
                                                    CancellationToken cancellationToken = this.cancellationToken;
                                                    if (cancellationToken != null ? cancellationToken.equals(other.getCancellationToken()) : other.getCancellationToken() == null) {
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public LocationRestriction getLocationRestriction() {
        return this.locationRestriction;
    }

    @Override
    public LatLng getOrigin() {
        return this.origin;
    }

    @Override
    public String getQuery() {
        return this.query;
    }

    @Override
    public String getRegionCode() {
        return this.regionCode;
    }

    @Override
    public AutocompleteSessionToken getSessionToken() {
        return this.sessionToken;
    }

    @Override
    public List<Integer> getTypesFilter() {
        // Returns the stored list itself, not a copy.
        return this.typesFilter;
    }

    @Override
    public final int hashCode() {
        String query = this.query;
        int tokenHash = 0;
        // The hash chain starts by XORing the query's hash (0 for null) into 1000003. Each later
        // field is folded in by multiplying by 1000003 and XORing its hash, in the same field
        // order as equals, so requests that are equal hash alike.
        int queryHash = (query == null ? 0 : query.hashCode()) ^ 1000003;
        LocationBias locationBias = this.locationBias;
        int biasHash = locationBias == null ? 0 : locationBias.hashCode();
        LocationRestriction locationRestriction = this.locationRestriction;
        int restrictionHash = locationRestriction == null ? 0 : locationRestriction.hashCode();
        LatLng origin = this.origin;
        int originHash = origin == null ? 0 : origin.hashCode();
        int countriesHash = this.countries.hashCode();
        AutocompleteSessionToken sessionToken = this.sessionToken;
        int sessionHash = sessionToken == null ? 0 : sessionToken.hashCode();
        int typesHash = this.typesFilter.hashCode();
        Integer inputOffset = this.inputOffset;
        int offsetHash = inputOffset == null ? 0 : inputOffset.hashCode();
        String regionCode = this.regionCode;
        int regionHash = regionCode == null ? 0 : regionCode.hashCode();
        // Gives 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        int includedHash = true != this.pureServiceAreaBusinessesIncluded ? 1237 : 1231;
        CancellationToken cancellationToken = this.cancellationToken;
        if (cancellationToken != null) {
            tokenHash = cancellationToken.hashCode();
        }
        // The int multiplications overflow and wrap, as Java int arithmetic does, which only mixes
        // the bits further. Dropping a field from this chain keeps hashCode consistent with
        // equals; adding a field that equals ignores would break that consistency.
        return (((((((((((((((((((queryHash * 1000003) ^ biasHash) * 1000003) ^ restrictionHash) * 1000003) ^ originHash) * 1000003) ^ countriesHash) * 1000003) ^ sessionHash) * 1000003) ^ typesHash) * 1000003) ^ offsetHash) * 1000003) ^ regionHash) * 1000003) ^ includedHash) * 1000003) ^ tokenHash;
    }

    @Override
    public boolean isPureServiceAreaBusinessesIncluded() {
        return this.pureServiceAreaBusinessesIncluded;
    }

    @Override
    public final String toString() {
        CancellationToken cancellationToken = this.cancellationToken;
        List<Integer> typesFilter = this.typesFilter;
        AutocompleteSessionToken sessionToken = this.sessionToken;
        List<String> countries = this.countries;
        LatLng origin = this.origin;
        LocationRestriction locationRestriction = this.locationRestriction;
        // String.valueOf turns null fields into the text "null". countries and typesFilter call
        // toString directly, so they must be non-null.
        String biasText = String.valueOf(this.locationBias);
        String restrictionText = String.valueOf(locationRestriction);
        String originText = String.valueOf(origin);
        String countriesText = countries.toString();
        String sessionText = String.valueOf(sessionToken);
        String typesText = typesFilter.toString();
        String tokenText = String.valueOf(cancellationToken);
        String query = this.query;
        String queryText = String.valueOf(query);
        int queryLength = queryText.length();
        int biasLength = biasText.length();
        int restrictionLength = restrictionText.length();
        int originLength = originText.length();
        int countriesLength = countriesText.length();
        int sessionLength = sessionText.length();
        int typesLength = typesText.length();
        Integer inputOffset = this.inputOffset;
        String offsetText = String.valueOf(inputOffset);
        int offsetLength = offsetText.length();
        String regionCode = this.regionCode;
        String regionText = String.valueOf(regionCode);
        int regionLength = regionText.length();
        boolean included = this.pureServiceAreaBusinessesIncluded;
        String includedText = String.valueOf(included);
        int includedLength = includedText.length();
        int tokenLength = tokenText.length();
        // The capacity is only a presizing hint. Each constant is the length of the label before
        // the next value: 56 is the 41-character opening
        // "FindAutocompletePredictionsRequest{query=" plus the 15 characters of ", locationBias=",
        // and the final 1 is the closing brace. A wrong estimate only costs a buffer resize.
        StringBuilder sb = new StringBuilder(queryLength + 56 + biasLength + 22 + restrictionLength + 9 + originLength + 12 + countriesLength + 15 + sessionLength + 14 + typesLength + 14 + offsetLength + 13 + regionLength + 36 + includedLength + 20 + tokenLength + 1);
        sb.append("FindAutocompletePredictionsRequest{query=");
        sb.append(queryText);
        sb.append(", locationBias=");
        sb.append(biasText);
        sb.append(", locationRestriction=");
        sb.append(restrictionText);
        sb.append(", origin=");
        sb.append(originText);
        sb.append(", countries=");
        sb.append(countriesText);
        sb.append(", sessionToken=");
        sb.append(sessionText);
        sb.append(", typesFilter=");
        sb.append(typesText);
        sb.append(", inputOffset=");
        sb.append(offsetText);
        sb.append(", regionCode=");
        sb.append(regionText);
        sb.append(", pureServiceAreaBusinessesIncluded=");
        sb.append(includedText);
        sb.append(", cancellationToken=");
        sb.append(tokenText);
        sb.append("}");
        return sb.toString();
    }
}
