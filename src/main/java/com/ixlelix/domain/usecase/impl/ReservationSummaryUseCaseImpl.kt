/*
 * Turns each list emitted by the repository into a ranked summary of at most ten reservation
 * models. Each emission is mapped to models and then split into five groups by status, type and
 * the current time. Each group is sorted by its own comparator, and the groups are joined in a
 * fixed order before the list is cut to ten. The monthly comparator is rebuilt on every emission
 * so that it uses that emission's instant.
 */
package com.ixlelix.domain.usecase.impl

import app.model2.ReservationModel
import app.model2.ReservationModel.ReservationStatus
import app.model2.ReservationModel.ReservationType
import app.model2.toReservationModel
import usecase.ReservationSummaryUseCase
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Date

class ReservationSummaryUseCaseImpl(
    private val reservationRepository: ReservationRepository
) : ReservationSummaryUseCase {

    override suspend fun summarize(): Flow<List<ReservationModel>> =
        reservationRepository.observeInvalidReservations()
            .map { reservationEntities ->
                reservationEntities.map { entity ->
                    entity.toReservationModel()
                }
            }
            .map { reservations ->
                val now = Date()

                // now is read once per emission, so every group is judged against the same
                // instant. This group takes valid non-monthly reservations that start strictly
                // after it, earliest first.
                val activeReservations = reservations
                    .filter { reservation ->
                        reservation.reservationStatus == ReservationStatus.VALID &&
                            reservation.startTime.after(now) &&
                            reservation.reservationType != ReservationType.MONTHLY
                    }
                    .sortedWith(ActiveStartComparator())

                // Valid non-monthly reservations that are already running; one that starts exactly
                // at now lands here, not in the group above.
                val upcomingReservations = reservations.filter { it.reservationStatus == ReservationStatus.VALID && it.startTime <= now && it.endTime >= now && it.reservationType != ReservationType.MONTHLY }
                    .sortedWith(UpcomingStartComparator())

                // Times do not filter monthly reservations; they only set the order, with those
                // not yet ended first.
                val monthlyReservations = reservations.filter { it.reservationStatus == ReservationStatus.VALID && it.reservationType == ReservationType.MONTHLY }
                    .sortedWith(buildComparator(now))

                val expiredReservations = reservations.filter { it.reservationStatus == ReservationStatus.VALID && it.endTime.before(now) && it.reservationType != ReservationType.MONTHLY }
                    .sortedWith(StartDescComparator())

                // Statuses other than VALID, CANCELLED and REFUNDED match no group, so they never
                // appear in the result.
                val cancelledReservations = reservations.filter { it.reservationStatus == ReservationStatus.CANCELLED || it.reservationStatus == ReservationStatus.REFUNDED }
                    .sortedWith(PastStartDescComparator())

                (activeReservations + upcomingReservations + monthlyReservations + expiredReservations + cancelledReservations).take(10)
            }

    /**
     * Binds the comparator to this emission's now, because the ended check depends on it.
     */
    private fun buildComparator(date: Date): Comparator<ReservationModel> {
        return CompositeReservationComparator(ExpiredFirstComparator(date), date)
    }

    private class ExpiredFirstComparator(private val now: Date) : Comparator<ReservationModel> {
        /**
         * Boolean ordering puts false before true. For example, one ending tomorrow against one
         * that ended yesterday compares false to true and gives -1, so the unended one sorts
         * first.
         */
        override fun compare(a: ReservationModel, b: ReservationModel) = a.endTime.before(now).compareTo(b.endTime.before(now))
    }

    private class StartDescComparator : Comparator<ReservationModel> {
        override fun compare(a: ReservationModel, b: ReservationModel) = b.startTime.compareTo(a.startTime)
    }

    private class ActiveStartComparator : Comparator<ReservationModel> {
        override fun compare(a: ReservationModel, b: ReservationModel) = a.startTime.compareTo(b.startTime)
    }

    private class UpcomingStartComparator : Comparator<ReservationModel> {
        override fun compare(a: ReservationModel, b: ReservationModel) = a.startTime.compareTo(b.startTime)
    }

    private class PastStartDescComparator : Comparator<ReservationModel> {
        override fun compare(a: ReservationModel, b: ReservationModel) = b.startTime.compareTo(a.startTime)
    }

    // On a tie, ongoing ones go by start ascending and ended ones by start descending
    private class CompositeReservationComparator(private val thenComparator: Comparator<ReservationModel>, private val now: Date) : Comparator<ReservationModel> {
        /**
         * The tie-break runs only when the first comparator returns 0. With
         * ExpiredFirstComparator, that means both sides share the same ended state, so the mixed
         * branch returning 0 is reached only with some other first comparator.
         */
        override fun compare(a: ReservationModel, b: ReservationModel): Int {
            val result = thenComparator.compare(a, b)
            if (result != 0) {
                return result
            }

            val aIsPast = a.endTime.before(now)
            val bIsPast = b.endTime.before(now)

            return if (!aIsPast && !bIsPast) {
                a.startTime.compareTo(b.startTime)
            } else if (aIsPast && bIsPast) {
                b.startTime.compareTo(a.startTime)
            } else {
                0
            }
        }
    }

    companion object
}
