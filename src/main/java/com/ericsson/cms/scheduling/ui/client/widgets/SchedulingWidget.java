/*
 * Turns a schedule into the one-line rule text of the schedules list. A recurring schedule shows
 * its cron expression, and any other type shows a day count and a metadata field.
 */
package com.ericsson.cms.scheduling.ui.client.widgets;

import com.ericsson.cms.scheduling.ui.client.data.ScheduleInfo;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleType;

/**
 * Schedule texts shared by the scheduling pages.
 */
public final class SchedulingWidget {

    private SchedulingWidget() {
    }

    /**
     * @param scheduleInfo
     *            the schedule.
     * @return the schedule rule as the list shows it; "" for none.
     */
    public static String getScheduleInfoString(final ScheduleInfo scheduleInfo) {
        if (scheduleInfo == null || scheduleInfo.getScheduleType() == null) {
            return "";
        }
        if (scheduleInfo.getScheduleType() == ScheduleType.RECURRING) {
            return "Cron: " + scheduleInfo.getCronExpression();
        }
        // Any type other than RECURRING takes this branch, so a cron expression left on the object
        // is ignored here. With 3 days and field airDate the result is "3 days from airDate".
        return scheduleInfo.getNumberOfDays() + " days from " + scheduleInfo.getMetadataField();
    }
}
