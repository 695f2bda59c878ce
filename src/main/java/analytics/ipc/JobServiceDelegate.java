/*
 * Lets other code drive a job service: stop by start id, handle an intent, or finish a job with a
 * reschedule flag.
 */
package analytics.ipc;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceDelegate {
    boolean stopSelfResult(int startId);

    void handleIntent(Intent intent);

    void jobFinished(JobParameters jobParameters, boolean needsReschedule);
}
