/*
 * Pairs a Throwable with the Long timestamp supplied when it is built.
 */
package app.state

class ErrorState(val error: Throwable, val timestamp: Long) : BaseViewState2()
