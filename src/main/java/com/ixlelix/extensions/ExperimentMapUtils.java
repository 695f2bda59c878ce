/*
 * Turns a collection of ExperimentDTO into a map from experiment name to variation name. A null
 * collection yields an empty map.
 */
package com.ixlelix.extensions;

import com.ixlelix.model.search.common.ExperimentDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class ExperimentMapUtils {
  public static final Map toExperimentMap(final Collection<ExperimentDTO> experiments) {
    Map experimentMap;
    if (experiments != null) {
      final ArrayList<Pair<String, String>> pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(experiments, 10));
      for (ExperimentDTO experiment : experiments) {
        // Pairs keep input order, and the map is built from them in that order, so for a repeated
        // experiment name the last variation seen wins.
        pairs.add(TuplesKt.to(experiment.getExperimentName(), experiment.getVariationName()));
      }
      experimentMap = MapsKt.toMap(pairs);
      if (experimentMap != null) {
        return experimentMap;
      }
    }
    return MapsKt.emptyMap();
  }
}
