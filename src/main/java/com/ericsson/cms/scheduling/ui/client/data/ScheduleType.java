package com.ericsson.cms.scheduling.ui.client.data;

/**
 * Types of schedule.
 */
public enum ScheduleType {
    /** Runs by a cron expression. */
    RECURRING,
    /** Runs a number of days from a date in each associated title's metadata. */
    N_DAYS_FROM_METADATA
}
