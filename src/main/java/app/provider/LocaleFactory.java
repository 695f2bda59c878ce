/*
 * Supplies a Locale as a factory: get calls the static provideLocale with the stored
 * SettingsSource. Whatever currentLocale returns, including null, is passed on without any check.
 */
package app.provider;

import java.util.Locale;

import dagger.internal.Factory;

public final class LocaleFactory implements Factory {
    private final SettingsSource source;

    public LocaleFactory(final SettingsSource source) {
        super();
        this.source = source;
    }

    public static final LocaleFactory create(final SettingsSource source) {
        return new LocaleFactory(source);
    }

    public static final Locale provideLocale(final SettingsSource source) {
        return source.currentLocale();
    }

    @Override
    public Locale get() {
        return this.provideLocale(this.source);
    }
}
