/*
 * Supplies a Boolean by calling ConsoleLogsViewHolder.Companion.isEnabled on each get, always
 * through one shared factory instance that is created when the nested holder class is first
 * loaded.
 */
package app.paymentsheet.di;

public final class BooleanProviderFactory implements gx.e_2 {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static BooleanProviderFactory create() {
    return Holder.INSTANCE;
  }

  public static boolean isEnabled() {
    return ConsoleLogsViewHolder.Companion.isEnabled();
  }

  private abstract static class Holder {
    static final BooleanProviderFactory INSTANCE = new BooleanProviderFactory();
  }
}
