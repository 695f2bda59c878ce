/*
 * Static setters that fill three fields of ReviewUploadService: a reservation repository, a review
 * repository and an event tracker. Each writes a distinct field, so they can run in any order.
 */
package app.injection;

import app.analytics.EventTracker;

import com.ixlelix.android.service.ReviewUploadService;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.ReviewRepository;

import dagger.MembersInjector;

public abstract class ReviewUploadServiceInjector implements MembersInjector {
    /**
     * Takes the ReservationRepository, not a review one; injectUploadRepository is the setter that
     * sets reviewRepository.
     */
    public static void injectReviewRepository(ReviewUploadService reviewUploadService, ReservationRepository reservationRepository) {
        reviewUploadService.reservationRepository = reservationRepository;
    }

    public static void injectUploadRepository(ReviewUploadService reviewUploadService, ReviewRepository reviewRepository) {
        reviewUploadService.reviewRepository = reviewRepository;
    }

    public static void injectEventTracker(ReviewUploadService reviewUploadService, EventTracker eventTracker) {
        reviewUploadService.ixleLixAnalytics = eventTracker;
    }
}
