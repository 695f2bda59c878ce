/*
 * Supplies an AdsPersonalization as a factory. get reads a Boolean from the flag provider and
 * passes it with the stored SettingsSource to providePersonalizedAds. That method gets the value
 * from personalizedAdsState, runs it through gx.i_2.e and casts it back.
 */
package app.provider;

import ads.AdsPersonalization;
import dagger.internal.Factory;
import dagger.internal.Provider;
import gx.i_2;

public final class PersonalizedAdsFactory implements Factory {
    private final SettingsSource source;
    private final Provider flag;

    public PersonalizedAdsFactory(final SettingsSource source, final Provider flag) {
        super();
        this.source = source;
        this.flag = flag;
    }

    public static final PersonalizedAdsFactory create(final SettingsSource source, final Provider flag) {
        return new PersonalizedAdsFactory(source, flag);
    }

    public static final AdsPersonalization providePersonalizedAds(final SettingsSource source, boolean flag) {
        return (AdsPersonalization) i_2.e(source.personalizedAdsState(flag));
    }

    @Override
    public AdsPersonalization get() {
        // The provider must yield a non-null Boolean, because unboxing null into the boolean
        // parameter throws NullPointerException.
        return providePersonalizedAds(this.source, (Boolean) this.flag.get());
    }
}
