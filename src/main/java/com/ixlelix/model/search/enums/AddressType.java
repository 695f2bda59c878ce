/*
 * Lists address kinds with two spellings each: Gson reads and writes the underscored
 * @SerializedName string, while getValue returns a hyphenated value.
 */
package com.ixlelix.model.search.enums;

import com.google.gson.annotations.SerializedName;

public enum AddressType {
  /**
   * For example, JSON "default_vehicle_entrance" maps to this constant, yet getValue yields
   * "default-vehicle-entrance".
   */
  @SerializedName("default_vehicle_entrance")
  DEFAULT_VEHICLE_ENTRANCE("default-vehicle-entrance"),
  @SerializedName("physical")
  PHYSICAL("physical"),
  @SerializedName("search")
  SEARCH("search"),
  @SerializedName("vehicle_entrance")
  VEHICLE_ENTRANCE("vehicle-entrance"),
  @SerializedName("walking_distance")
  WALKING_DISTANCE("walking-distance");

  private final String value;
  
  AddressType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
