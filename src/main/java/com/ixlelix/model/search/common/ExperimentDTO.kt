/*
 * Records project, experiment and variation names, plus whether the result was modified.
 */
package com.ixlelix.model.search.common

data class ExperimentDTO(
        val projectName: String,
        val experimentName: String,
        val variationName: String,
        val resultModified: Boolean
)
