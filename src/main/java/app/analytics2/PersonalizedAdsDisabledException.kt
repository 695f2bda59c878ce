package app.analytics2

/**
 * Reported by the identity client instead of starting mParticle while the user has personalized
 * ads turned off.
 */
class PersonalizedAdsDisabledException : Exception("Personalized ads are disabled")
