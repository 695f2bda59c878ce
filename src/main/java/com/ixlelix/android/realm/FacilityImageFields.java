/*
 * Names a facility image model's stored fields for Realm lookups; FacilityFields.IMAGES repeats
 * them after an images. prefix.
 */
package com.ixlelix.android.realm;

public final class FacilityImageFields {
  public static final String CENTER_X = "centerX";
  public static final String CENTER_Y = "centerY";
  public static final String ID = "id";
  public static final String URL = "url";
  public static final String URL_TEMPLATE = "urlTemplate";
  public static final String VERSION = "version";
}
