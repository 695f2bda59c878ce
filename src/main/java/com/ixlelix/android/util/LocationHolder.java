/*
 * Keeps one static, mutable Location that every caller in the process can see.
 */
package com.ixlelix.android.util;

import android.location.Location;

import java.util.HashMap;
import java.util.Map;

public abstract class LocationHolder {
  private final static Map cache = new HashMap();
  public static Location location;
}
