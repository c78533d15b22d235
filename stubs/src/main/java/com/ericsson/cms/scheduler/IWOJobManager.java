/*
 * Stand-in for the scheduler's work-order job manager contract. An unknown id gives an
 * IllegalArgumentException.
 */
package com.ericsson.cms.scheduler;

import com.ericsson.cms.scheduler.entities.WOJob;

import java.util.List;

public interface IWOJobManager {

    List<WOJob> getAllWOJobs();

    WOJob getWOJobByJobId(long jobId);

    /**
     * Creates the work-order job with its job, inactive, when it has no id; otherwise replaces the
     * stored one but keeps its job id, active state and runs.
     */
    WOJob save(WOJob woJob) throws InvalidScheduleException;

    void setActive(long woJobId, boolean active);

    void delete(long woJobId);

    void runNow(long jobId);
}
