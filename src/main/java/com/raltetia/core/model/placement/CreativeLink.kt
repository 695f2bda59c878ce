/*
 * Pairs a url with a title, compared field by field.
 */
package com.raltetia.core.model.placement

public data class CreativeLink(
    public val url: String,
    public val title: String
)
