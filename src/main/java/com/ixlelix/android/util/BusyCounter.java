package com.ixlelix.android.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide busy count. The count is static, so every reference shares one value.
 */
public final class BusyCounter {

  public static final BusyCounter instance = new BusyCounter();

  private static final AtomicInteger count = new AtomicInteger(0);

  private BusyCounter() {

  }

  /**
   * The check and the decrement are separate steps, so two concurrent calls at 1 could both pass
   * the check.
   */
  public final void decrement() {

    //Decrement without let counter go below zero in any case
    if(count.get() > 0) {
      count.decrementAndGet();
    }
  }

  public final void increment() {

    count.incrementAndGet();
  }
}
