/*
 * Holds one address string as an Action2 value.
 */
package app.state

class AddressRow(val address: String): Action2()
