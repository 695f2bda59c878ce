/*
 * Pairs a layout variant id with its module name and an optional layout schema.
 */
package com.raltetia.modelmapper.uimodel

data class LayoutVariantModel(
    val layoutVariantId: String,
    val moduleName: String,
    val layoutVariantSchema: LayoutSchemaUiModel?
)
