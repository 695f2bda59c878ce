package com.raltetia.core.models

/**
 * Represents the configuration of a partner application.
 * This data class holds various details about the partner's application environment,
 * including client information, version details, and SDK specifics.
 *
 * @property clientPackageName The package name of the client application using this SDK.
 * @property appVersion The version name of the client application.
 * @property roktTagId The tag identifier of the partner configuration.
 * @property frameworkType The name of the development framework being used in the client app.
 * @property mParticleSdkVersion The version of the mParticle SDK being used in the client application.
 * @property mParticleKitVersion The version of the mParticle Kit being used.
 * @property osVersion The version of the Android OS on the device.
 * @property roktSdkVersion The version of this SDK.
 * @property dcuiVersion The version of the dcui component.
 * @property deviceName The model name of the device.
 */
public data class PartnerAppConfig(
    val clientPackageName: String,
    val appVersion: String,
    val roktTagId: String,
    val frameworkType: String,
    val mParticleSdkVersion: String?,
    val mParticleKitVersion: String?,
    val osVersion: String,
    val roktSdkVersion: String,
    val dcuiVersion: String,
    val deviceName: String,
)
