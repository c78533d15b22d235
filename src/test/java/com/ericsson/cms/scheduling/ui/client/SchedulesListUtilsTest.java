/*
 * Checks, without a browser, the two texts a list row shows: the association description cut to a
 * column width, and the schedule rule text.
 */
package com.ericsson.cms.scheduling.ui.client;

import static org.junit.Assert.assertEquals;

import com.ericsson.cms.scheduling.ui.client.data.ScheduleInfo;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleType;
import com.ericsson.cms.scheduling.ui.client.widgets.SchedulingWidget;

import org.junit.Test;

/**
 * The texts of a list row.
 */
public class SchedulesListUtilsTest {

    @Test
    public void cutsTheAssociationToTheWidth() {
        String description = "Source: 1, 2, 3, 4, 5, 6, 7, 8";
        // At width 77 the ids are cut off and "..." follows the type prefix; a wide column of 1000
        // keeps the text whole.
        assertEquals("Source: ...", SchedulesListUtils.getTruncatedAssociationDescription(description, 77));
        assertEquals(description, SchedulesListUtils.getTruncatedAssociationDescription(description, 1000));
        // A width of 0 means no cutting rather than an empty text, and a null description becomes
        // "".
        assertEquals(description, SchedulesListUtils.getTruncatedAssociationDescription(description, 0));
        assertEquals("", SchedulesListUtils.getTruncatedAssociationDescription(null, 100));
    }

    @Test
    public void showsTheScheduleRule() {
        ScheduleInfo info = new ScheduleInfo();
        info.setScheduleType(ScheduleType.RECURRING);
        info.setCronExpression("0 0 12 * * ?");
        assertEquals("Cron: 0 0 12 * * ?", SchedulingWidget.getScheduleInfoString(info));
        // The same object is reused; the cron expression stays set but no longer shows once the
        // type changes.
        info.setScheduleType(ScheduleType.N_DAYS_FROM_METADATA);
        info.setNumberOfDays(3);
        info.setMetadataField("airDate");
        assertEquals("3 days from airDate", SchedulingWidget.getScheduleInfoString(info));
        assertEquals("", SchedulingWidget.getScheduleInfoString(null));
    }
}
