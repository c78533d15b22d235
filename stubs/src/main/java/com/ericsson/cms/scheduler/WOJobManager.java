/*
 * Stand-in for the scheduler's work-order job manager, in memory. The work-order engine is not
 * here, so a run is only counted and logged. Job ids are odd and work-order job ids even.
 */
package com.ericsson.cms.scheduler;

import com.ericsson.cms.scheduler.entities.Job;
import com.ericsson.cms.scheduler.entities.WOJob;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.quartz.CronExpression;

public class WOJobManager implements IWOJobManager {

    private final Map<Long, WOJob> woJobs = new LinkedHashMap<Long, WOJob>();
    private long nextId = 1;
    private Logger logger = Logger.getLogger(WOJobManager.class);

    @Override
    public synchronized List<WOJob> getAllWOJobs() {
        return new ArrayList<WOJob>(woJobs.values());
    }

    @Override
    public synchronized WOJob getWOJobByJobId(long jobId) {
        for (WOJob woJob : woJobs.values()) {
            if (woJob.getJob().getId() == jobId) {
                return woJob;
            }
        }
        throw new IllegalArgumentException("No job " + jobId);
    }

    @Override
    public synchronized WOJob save(WOJob woJob) throws InvalidScheduleException {
        Job job = woJob.getJob();
        if ("RECURRING".equals(job.getScheduleType())
                && (job.getCronExpression() == null || !CronExpression.isValidExpression(job.getCronExpression()))) {
            throw new InvalidScheduleException("Invalid cron expression: " + job.getCronExpression());
        }
        if (woJob.getId() == null) {
            job.setId(nextId++);
            job.setActive(false);
            woJob.setId(nextId++);
        } else {
            Job stored = getWOJob(woJob.getId()).getJob();
            job.setId(stored.getId());
            job.setActive(stored.isActive());
            job.setRunCount(stored.getRunCount());
            job.setLastRunTime(stored.getLastRunTime());
        }
        woJobs.put(woJob.getId(), woJob);
        return woJob;
    }

    @Override
    public synchronized void setActive(long woJobId, boolean active) {
        getWOJob(woJobId).getJob().setActive(active);
    }

    @Override
    public synchronized void delete(long woJobId) {
        woJobs.remove(getWOJob(woJobId).getId());
    }

    @Override
    public synchronized void runNow(long jobId) {
        Job job = getWOJobByJobId(jobId).getJob();
        job.setRunCount(job.getRunCount() + 1);
        job.setLastRunTime(new Date());
        logger.info("Ran job " + jobId + " now");
    }

    private WOJob getWOJob(long woJobId) {
        WOJob woJob = woJobs.get(woJobId);
        if (woJob == null) {
            throw new IllegalArgumentException("No work-order job " + woJobId);
        }
        return woJob;
    }
}
