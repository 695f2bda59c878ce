/*
 * Forwards a map of string attributes to the view model's sendAttributes.
 */
package com.raltetia.roktsdk

internal class RoktEventHandler(
    private val viewModel: RoktViewModel,
) : (Map<String, String>) -> Unit {

    override operator fun invoke(attributes: Map<String, String>) {
        viewModel.sendAttributes(attributes)
    }
}
