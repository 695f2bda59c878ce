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
   * The check and the decrement happen as one atomic step, so concurrent calls at 1 cannot both
   * pass the check.
   */
  public final void decrement() {

    //Decrement without let counter go below zero in any case
    int current;
    do {
      current = count.get();
    } while(current > 0 && !count.compareAndSet(current, current - 1));
  }

  public final void increment() {

    count.incrementAndGet();
  }
}
