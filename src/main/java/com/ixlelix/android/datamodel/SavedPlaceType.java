/*
 * Two saved place kinds, each tied to a lowercase string that serves both Gson and getValue.
 */
package com.ixlelix.android.datamodel;

import com.google.gson.annotations.SerializedName;

public enum SavedPlaceType {
    @SerializedName("work") WORK("work"),
    /**
     * Gson also reads "custom " with a trailing space as CUSTOM, but it writes "custom".
     */
    @SerializedName(value = "custom", alternate = {"custom "}) CUSTOM("custom");
    private final String value;

    SavedPlaceType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
