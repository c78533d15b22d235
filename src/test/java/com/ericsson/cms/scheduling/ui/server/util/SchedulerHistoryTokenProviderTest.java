/*
 * Checks which job entity types SchedulerHistoryTokenProvider gives a view token for; each token
 * is built from the job id.
 */
package com.ericsson.cms.scheduling.ui.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ericsson.cms.scheduler.entities.Job;

import org.junit.Test;

public class SchedulerHistoryTokenProviderTest {

    private static String tokenOf(String entityType) {
        Job job = new Job();
        job.setId(5L);
        job.setAssociatedEntityType(entityType);
        return new SchedulerHistoryTokenProvider().getHistoryToken(job);
    }

    @Test
    public void onlyTheScheduledEntityTypesGetAToken() {
        for (String entityType : new String[] { "SELF", "SOURCE", "DISTRIBUTION", "Sites" }) {
            assertEquals("Scheduler.View?id=5", tokenOf(entityType));
        }
        // Matching is case-sensitive: SITES gives null though Sites gets a token, and a null type
        // gives null rather than an exception.
        assertNull(tokenOf("SITES"));
        assertNull(tokenOf(null));
    }
}
