/*
 * Wraps description text as a CharSequence, which can carry styling spans.
 */
package app.state

class DescriptionItem(val description: CharSequence) : BaseViewState2()
