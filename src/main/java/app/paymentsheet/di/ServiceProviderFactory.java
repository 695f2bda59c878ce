/*
 * Makes a service by passing the wrapped provider's value to
 * ConsoleLogsViewHolder.Companion.provideService on each get. Unlike the shared-instance
 * factories, each create call returns a new factory.
 */
package app.paymentsheet.di;

public final class ServiceProviderFactory implements gx.e_2 {
  private final gx.j_2 provider;

  public ServiceProviderFactory(gx.j_2 provider) {
    this.provider = provider;
  }

  @Override
  public a00.a_2 get() {
    return provideService((mz.a_2) provider.get());
  }

  public static ServiceProviderFactory create(gx.j_2 provider) {
    return new ServiceProviderFactory(provider);
  }

  public static a00.a_2 provideService(mz.a_2 themeConfig) {
    return (a00.a_2) gx.i_2.e(ConsoleLogsViewHolder.Companion.provideService(themeConfig));
  }
}
