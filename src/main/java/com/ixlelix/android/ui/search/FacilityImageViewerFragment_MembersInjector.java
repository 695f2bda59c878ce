/*
 * Sets an existing FacilityImageViewerFragment's facilityImageDependency field from a static
 * method; the argument is stored as given, null included.
 */
package com.ixlelix.android.ui.search;

import cf.b_2;

import core.SearchDependency;

public final class FacilityImageViewerFragment_MembersInjector implements b_2<FacilityImageViewerFragment> {
  public static void injectFacilityImageDependency(FacilityImageViewerFragment instance,
      SearchDependency facilityImageDependency) {
    instance.facilityImageDependency = facilityImageDependency;
  }
}
