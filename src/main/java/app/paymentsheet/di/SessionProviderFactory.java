/*
 * Supplies the session from ConsoleLogsViewHolder.Companion.provideSession on each get, through a
 * single shared factory held in a nested class that is created when first loaded.
 */
package app.paymentsheet.di;

public final class SessionProviderFactory implements gx.e_2 {
  @Override
  public xu.a_2 get() {
    return provideSession();
  }

  public static SessionProviderFactory create() {
    return Holder.INSTANCE;
  }

  public static xu.a_2 provideSession() {
    return (xu.a_2) gx.i_2.e(ConsoleLogsViewHolder.Companion.provideSession());
  }

  private abstract static class Holder {
    static final SessionProviderFactory INSTANCE = new SessionProviderFactory();
  }
}
