package app.analytics

/** The screen or flow from which the user enrolled in push notifications. */
enum class PushEnrollmentSource
