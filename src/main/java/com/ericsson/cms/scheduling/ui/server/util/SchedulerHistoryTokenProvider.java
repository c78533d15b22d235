/*
 * Builds a link token to the scheduler view for a job, but only when the job's associated entity
 * type is one of four fixed values; any other job gets null.
 */
package com.ericsson.cms.scheduling.ui.server.util;

import com.ericsson.cms.scheduler.IHistoryTokenProvider;
import com.ericsson.cms.scheduler.entities.Job;

import java.util.Arrays;

public class SchedulerHistoryTokenProvider implements IHistoryTokenProvider {

    private static final String[] SCHED_ASSOC_ENTITY_TYPES = { "SELF", "SOURCE", "DISTRIBUTION", "Sites" };

    @Override
    public String getHistoryToken(Job job) {
        String historyToken = null;
        String associatedEntityType = job.getAssociatedEntityType();
        // The match is exact and case-sensitive, so "sites" does not match "Sites", and a null
        // type never matches.
        if (Arrays.asList(SCHED_ASSOC_ENTITY_TYPES).contains(associatedEntityType)) {
            historyToken = "Scheduler.View?id=" + job.getId();
        }
        return historyToken;
    }

}
