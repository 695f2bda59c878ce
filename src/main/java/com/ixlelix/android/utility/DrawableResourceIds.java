/*
 * Holds one mutable static int resource identifier that any code can read or overwrite.
 */
package com.ixlelix.android.utility;

public abstract class DrawableResourceIds {
  public static int id = 2131624005;
}
