/*
 * Builder for the string map of a reservation review request. Each with method writes one fixed
 * key, replacing any earlier value for it, and returns the builder for chaining. build returns a
 * clone of the backing HashMap, so a map already returned is not affected by later with calls.
 */
package com.ixlelix.model.params;

import com.ixlelix.android.model.ReviewPromptEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ReservationReviewRequestParams {
  private final HashMap<String, String> mParams = new HashMap<>();

  public Map<String, String> build() {
    return (Map<String, String>) mParams.clone();
  }

  public ReservationReviewRequestParams withCategories(String categories) {
    mParams.put("categories", categories);
    return this;
  }

  public ReservationReviewRequestParams withComments(String comments) {
    mParams.put("comments", comments);
    return this;
  }

  /**
   * Prompt ids are turned into strings and comma-joined: ids 3 and 7 give "3,7", and an empty list
   * gives "". A null list throws NullPointerException from stream().
   */
  public ReservationReviewRequestParams withPrompts(List<ReviewPromptEntity> prompts) {
    List<String> promptIds = prompts.stream()
        .map(ReviewPromptEntity::getPromptId)
        .map(Object::toString)
        .collect(Collectors.toList());

    mParams.put("prompt_ids", String.join(",", promptIds));
    return this;
  }

  /**
   * The rental id is sent under the "reservation" key, not a key named after the parameter.
   */
  public ReservationReviewRequestParams withRentalId(long rentalId) {
    mParams.put("reservation", Long.toString(rentalId));
    return this;
  }

  public ReservationReviewRequestParams withSeenCategories(String seenCategories) {
    mParams.put("seen_categories", seenCategories);
    return this;
  }

  public ReservationReviewRequestParams withStarRating(int starRating) {
    mParams.put("star_rating", Integer.toString(starRating));
    return this;
  }
}
