/*
 * Provides the home screen's outgoing navigation: an argument-free action to fteNav, and a search
 * action that passes all six arguments unchanged to DialogFactory.Companion.toSearch.
 * toSearch$default lets callers leave out arguments by flagging them in a bit mask.
 */
package com.ixlelix.android.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.ixlelix.android.datamodel.SearchType;
import com.ixlelix.ixlelix.R;

import app.core.ui.DialogFactory;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HomeFragmentDirections {
  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public final NavDirections toFteNav() {
      return new ActionOnlyNavDirections(R.id.action_homeFragment_to_fteNav);
    }

    public final NavDirections toSearch(boolean refreshLastSearch, SearchType searchType,
        String qstring, Calendar start, Calendar end, String criteria) {
      return DialogFactory.Companion.toSearch(refreshLastSearch, searchType, qstring, start, end, criteria);
    }

    // Each bit set in the mask replaces that argument with its default
    public static NavDirections toSearch$default(Companion companion, boolean refreshLastSearch,
        SearchType searchType, String qstring, Calendar start, Calendar end, String criteria,
        int mask, Object marker) {
      // Defaults are false, SearchType.TRANSIENT and null for the rest, and the marker is ignored.
      // For example, mask 0x22 keeps refreshLastSearch, qstring, start and end but uses TRANSIENT
      // and a null criteria.
      return companion.toSearch((mask & 1) != 0 ? false : refreshLastSearch,
          (mask & 2) != 0 ? SearchType.TRANSIENT : searchType,
          (mask & 4) != 0 ? null : qstring, (mask & 8) != 0 ? null : start,
          (mask & 0x10) != 0 ? null : end, (mask & 0x20) == 0 ? criteria : null);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
