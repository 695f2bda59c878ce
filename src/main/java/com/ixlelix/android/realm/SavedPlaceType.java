/*
 * Enum of saved-place kinds. Each constant carries a Gson serialized name and a separate string,
 * which getValue returns.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

public enum SavedPlaceType {
    @SerializedName("work")WORK("work"), @SerializedName("custom ")CUSTOM("custom");

    private final String value;

    SavedPlaceType(String s) {
        this.value = s;
    }

    public final String getValue() {
        return this.value;
    }

}
