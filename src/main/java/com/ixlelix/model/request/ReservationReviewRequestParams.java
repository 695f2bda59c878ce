package com.ixlelix.model.request;

import com.ixlelix.android.model.ReviewPrompt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Parameters for reservation review post
 */

public class ReservationReviewRequestParams {
    /**
     * Each key holds one value, so calling a setter twice keeps only the last value.
     */
    private final HashMap<String, String> mParams = new HashMap<>();

    /**
     * Builder, returns a shallow copy of the current params.
     * @return Map of params to be sent to the api
     */
    public Map<String, String> build() {
        // The clone is a new map, so later with* calls don't change maps already returned; keys
        // and values are shared, which is fine since Strings are immutable.
        return (Map<String, String>) mParams.clone();
    }

    /**
     * Set the relevant categories of the review
     */
    public ReservationReviewRequestParams withCategories(String categories) {
        mParams.put("categories", categories);
        return this;
    }

    /**
     * Add any comments left by the user
     */
    public ReservationReviewRequestParams withComments(String comments) {
        mParams.put("comments", comments);
        return this;
    }

    /**
     * Set the review prompts, sent as a comma separated list of prompt ids
     */
    public ReservationReviewRequestParams withPrompts(List<ReviewPrompt> prompts) {
        // Ids are joined in list order, e.g. prompts with ids 3 and 7 give "3,7"; an empty list
        // stores an empty string, not a missing key.
        List<String> promptIds = prompts.stream().map(ReviewPrompt::getPromptId).map(Object::toString).collect(Collectors.toList());
        mParams.put("prompt_ids", String.join(",", promptIds));
        return this;
    }

    /**
     * Set the reservation id the review applies to
     */
    public ReservationReviewRequestParams withRentalId(long rentalId) {
        // The id is sent under the key "reservation", not "rental".
        mParams.put("reservation", Long.toString(rentalId));
        return this;
    }

    /**
     * Add the categories seen by the user in the review flow
     */
    public ReservationReviewRequestParams withSeenCategories(String seenCategories) {
        mParams.put("seen_categories", seenCategories);
        return this;
    }

    /**
     * Set the star rating of the review
     */
    public ReservationReviewRequestParams withStarRating(int starRating) {
        mParams.put("star_rating", Integer.toString(starRating));
        return this;
    }
}
