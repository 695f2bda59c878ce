/*
 * Lets a response DTO expose its list of experiments, which may be null.
 */
package com.ixlelix.model.search.common

interface ExperimentableDTO {
    val experiments: List<ExperimentDTO>?
}
