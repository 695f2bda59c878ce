/*
 * Builds SearchFields from place field names, letting an optional block configure the builder
 * before build.
 */
package app.builders

import eg.SearchFields

fun buildSearchFields(
    placeFields: List<String>,
    block: ((SearchFields.Builder) -> Unit)?,
): SearchFields = SearchFields.builder(placeFields).apply { block?.invoke(this) }.build()
