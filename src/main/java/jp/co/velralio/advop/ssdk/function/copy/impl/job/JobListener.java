package jp.co.velralio.advop.ssdk.function.copy.impl.job;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyJobAttributeSet;

/**
 * Bridge from {@link CopyJobMessageDispatcher} back to the job that owns it: the dispatcher
 * pushes job status changes through it and stores the job ID the device assigned.
 */
public interface JobListener {

    /**
     * Called with the attributes of a new job status.
     *
     * @param jobState job status as an attribute set
     */
    void onChangeJobStatus(CopyJobAttributeSet jobState);

    /**
     * Stores the job ID the device assigned to the job.
     *
     * @param jobId job ID
     */
    void setJobId(String jobId);

    /**
     * @return the job ID stored last, or null
     */
    String getJobId();
}
