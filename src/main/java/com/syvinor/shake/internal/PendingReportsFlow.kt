/*
 * Turns each signal from the report observables into a fresh list of the user's pending reports as
 * tickets. execute wraps observeReports in a custom Flow. On every emitted boolean, its collector
 * re-reads the manager's pending reports, keeps the user-reported ones, sorts them newest first,
 * maps them to tickets and emits the list. flowOn(Dispatchers.IO) runs these reads and the mapping
 * on the IO dispatcher.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class PendingReportsFlow(
    private val reportManager: ShakeReportManager,
    private val reportMapper: ShakeReportMapper,
    private val reportObservables: ReportObservables
) : UseCase<Unit, Flow<List<Ticket?>>>() {

    override fun execute(
        params: Unit
    ): Flow<List<Ticket?>> {
        val flow = reportObservables.observeReports()
        return UserReportedFlow(flow, this).flowOn(Dispatchers.IO)
    }

    private class UserReportedFlow(
        private val flow: Flow<Boolean>,
        private val owner: PendingReportsFlow
    ) : Flow<List<Ticket?>> {

        override suspend fun collect(
            collector: FlowCollector<List<Ticket?>>
        ) {
            flow.collect(UserReportedCollector(collector, owner))
        }

        private class UserReportedCollector(
            private val collector: FlowCollector<List<Ticket?>>,
            private val owner: PendingReportsFlow
        ) : FlowCollector<Boolean> {

            /**
             * The boolean is ignored, so true and false both trigger a full refresh.
             */
            override suspend fun emit(value: Boolean) {
                val pendingReports: List<ShakeReport> =
                    owner.reportManager.pendingReports
                        .filter { r -> r.userReported }
                        .sortedWith(IssueReportedTimeComparator())

                val mappedPendingReports: List<Ticket?> =
                    owner.reportMapper.toTickets(pendingReports)

                collector.emit(mappedPendingReports)
            }
        }
    }

    // Newest reports first
    private class IssueReportedTimeComparator : Comparator<ShakeReport> {

        /**
         * The arguments are swapped to get descending order: with times 5 and 9, compareValues(9,
         * 5) is positive, so the report at 9 comes first. Any null time compares below non-null
         * values and so sorts last.
         */
        override fun compare(a: ShakeReport, b: ShakeReport): Int {
            return compareValues(b.issueReportedTime, a.issueReportedTime)
        }
    }
}
