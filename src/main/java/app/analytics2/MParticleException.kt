/*
 * Exception with a required message, raised for failed mParticle setup or identify calls.
 */
package app.analytics2

class MParticleException(message: String) : Exception(message)
