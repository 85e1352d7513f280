// Stand-in for the phone's JobScheduler: keeps the work enqueued for a job (Robolectric's drops it) until the
// start command runs the job.
package com.fenbetor.stubs.start

import android.app.job.JobInfo
import android.app.job.JobWorkItem
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import java.util.concurrent.ConcurrentLinkedQueue

@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class PhoneJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        works.getOrPut(job.id) { ConcurrentLinkedQueue() }.add(work)
        return super.enqueue(job, work)
    }

    companion object {
        /** The work waiting for each job, by the job's id. */
        val works = mutableMapOf<Int, ConcurrentLinkedQueue<JobWorkItem>>()
    }
}
