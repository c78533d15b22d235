/*
 * Stand-in for the scheduler's contract of the providers that give a job's history token.
 */
package com.ericsson.cms.scheduler;

import com.ericsson.cms.scheduler.entities.Job;

public interface IHistoryTokenProvider {

    /**
     * @return the history token of the job's page, or null when it has none.
     */
    String getHistoryToken(Job job);
}
