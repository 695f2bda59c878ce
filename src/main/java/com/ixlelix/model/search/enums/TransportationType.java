/*
 * Lists ways of getting to a location; Gson uses each underscored @SerializedName string, while
 * getValue returns a separate hyphenated string.
 */
package com.ixlelix.model.search.enums;

import com.google.gson.annotations.SerializedName;

public enum TransportationType {
  @SerializedName("curbside_valet")
  CURBSIDE_VALET("curbside-valet"),
  @SerializedName("on_demand_shuttle")
  ON_DEMAND_SHUTTLE("on-demand-shuttle"),
  @SerializedName("public_transit")
  PUBLIC_TRANSIT("public-transit"),
  /**
   * Here the spellings differ by more than punctuation: JSON "scheduled_shuttle" maps to this
   * constant, but getValue returns just "scheduled".
   */
  @SerializedName("scheduled_shuttle")
  SCHEDULED_SHUTTLE("scheduled"),
  @SerializedName("taxi")
  TAXI("taxi");

  private final String value;

  TransportationType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
