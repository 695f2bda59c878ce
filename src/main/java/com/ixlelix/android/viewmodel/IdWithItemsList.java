/*
 * Action2 carrying a boxed id, which may be null, and a raw List of items; both are stored as
 * passed, with no copy.
 */
package com.ixlelix.android.viewmodel;

import mvi.Action2;

import java.util.List;

public final class IdWithItemsList implements Action2 {
  private final Long id;

  private final List items;

  public IdWithItemsList(Long id, List items) {
    this.id = id;
    this.items = items;
  }

  public final List getItems() {
    return this.items;
  }

  public final Long getId() {
    return this.id;
  }
}
