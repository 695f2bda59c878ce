package app.dialogs

import java.io.Serializable

/**
 * One credit FAQ entry shown by CreditFaqFragment: its [subtitle] and its [description] (web links
 * in it are made clickable). Passed to the fragment as a Serializable argument.
 */
data class FaqItem(
    val subtitle: String,
    val description: String,
) : Serializable
