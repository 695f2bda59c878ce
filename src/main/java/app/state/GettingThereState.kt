/*
 * Holds the getting-there text as a single view state value.
 */
package app.state

class GettingThereState(val gettingThereText: String) : BaseViewState2()
