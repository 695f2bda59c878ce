/*
 * Dagger module that builds app-wide services: experiment flags, Branch, analytics, identity,
 * locale-based currency and default preferences. The device's primary Locale feeds
 * CurrencyFormatter, Currency and CurrencyType, so all three follow the same country rule.
 * Singleton providers build one instance per component, and the Branch singleton is passed into
 * the analytics tracker. Unscoped providers like ExperimentFlags and Locale build a fresh value on
 * each injection.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.analytics.EventTracker
import app.analytics.ExperimentFlags
import app.analytics.SegmentAnalyticsTracker
import app.analytics2.MParticleIdentity
import app.analytics2.MParticleIdentityClient
import app.config.AppConfig
import app.experiments.ExperimentClient
import app.experiments.ExperimentClientFactory
import com.ixlelix.android.datamodel.Currency
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.StyleResourceIds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import io.branch.referral.Branch
import java.util.Locale
import javax.inject.Singleton

@Module
open class AppModule {

  @Provides
  open fun provideExperimentManager(
    context: Context,
    client: ExperimentClient,
    ixleLixAnalytics: EventTracker,
    userPreferences: AppPreferences
    ): ExperimentFlags {
    // A new ExperimentFlags is built per injection, but each one shares the singleton
    // ExperimentClient and EventTracker.
    return ExperimentFlags(context, client, ixleLixAnalytics, userPreferences)
  }

  @Singleton
  @Provides
  open fun provideBranch(context: Context, environment: AppConfig): Branch {
    return Branch.getAutoInstance(context)
  }

  @Provides
  open fun provideLocale(context: Context): Locale {
    // Index 0 is the primary locale; the singleton CurrencyFormatter keeps whichever value it was
    // first built with.
    return context.resources.configuration.locales[0]
  }

  @Singleton
  @Provides
  open fun provideClient(context: Context): ExperimentClient {
    return ExperimentClientFactory.getInstance()
      .apiKey("YOUR_SDK_KEY")
      .setContext(context.applicationContext)
      .initialize(context.applicationContext, StyleResourceIds.id, true, true)
  }

  @Singleton
  @Provides
  open fun provideCurrencyFormatter(locale: Locale): CurrencyFormatter {
    return CurrencyFormatter(locale)
  }

  @Singleton
  @Provides
  fun provideMParticleIdentity(environment: AppConfig, userPreferences: AppPreferences): MParticleIdentity {
      return MParticleIdentityClient(environment, userPreferences)
  }

  @Singleton
  @Provides
  open fun provideAnalyticsService(
      context: Context,
      environment: AppConfig,
      branch: Branch,
      userPreferences: AppPreferences
  ) : EventTracker {
      return SegmentAnalyticsTracker(context, branch, environment, userPreferences)
  }

  @Reusable
  @Provides
  fun provideCurrency(locale: Locale): Currency = if (locale.country == Locale.CANADA.country) {
    Currency.CAD
  } else {
    Currency.USD
  }

  @Reusable
  @Provides
  fun provideCurrencyType(locale: Locale) = if (locale.country == Locale.CANADA.country) {
    CurrencyType.CAD
  } else {
    CurrencyType.USD
  }

  @Provides
  open fun provideDefaultPreferences(context: Context): SharedPreferences {
    return PreferenceManager.getDefaultSharedPreferences(context)
  }
}
