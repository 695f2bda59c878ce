package app.di2;

import ex.b_2;

/**
 * Declares no members of its own; everything comes from b_2 and b_2.a_2.
 */
public interface Subcomponent5 extends b_2 {
  /**
   * Empty on purpose; all builder methods come from b_2.a_2.
   */
  interface Builder extends b_2.a_2 {
  }
}
