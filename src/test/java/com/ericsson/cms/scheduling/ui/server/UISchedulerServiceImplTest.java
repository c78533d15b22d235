/*
 * Runs the server service against the real work-order job manager, without a browser. Each test
 * saves jobs with unique names and checks what the service returns or lists. The tests cover the
 * active state across saves, rejected schedules, which kind of id each action takes, and how list
 * rows are described.
 */
package com.ericsson.cms.scheduling.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ericsson.cms.scheduling.ui.client.common.UiInvalidScheduleException;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleInfo;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleType;
import com.ericsson.cms.scheduling.ui.client.data.SchedulesListRow;
import com.ericsson.cms.scheduling.ui.client.data.UIWOJob;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UISchedulerServiceImplTest {

    /**
     * Building the servlet performs the manager lookup, so these tests need that lookup to
     * resolve.
     */
    private final UISchedulerServiceImpl service = new UISchedulerServiceImpl();

    private static int nameCount;

    private static UIWOJob newJob(String entityType, String cron, Long... entities) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setScheduleType(ScheduleType.RECURRING);
        scheduleInfo.setCronExpression(cron);
        UIWOJob job = new UIWOJob();
        // The counter and nanoTime keep names unique, since saved jobs stay in the back end
        // between tests.
        job.setName("job " + (++nameCount) + " " + System.nanoTime());
        job.setAssociatedEntityType(entityType);
        job.setAssociatedEntities(new HashSet<Long>(Arrays.asList(entities)));
        job.setScheduleInfo(scheduleInfo);
        job.setTemplateName("Transcode");
        job.setPriority("_rules");
        job.setWoMappingParams(new HashMap<String, String>());
        return job;
    }

    private static Set<Long> ids(long id) {
        return Collections.singleton(id);
    }

    private SchedulesListRow row(UIWOJob job) {
        for (SchedulesListRow row : service.getAllJobs()) {
            // A row's id is the scheduler job id, which is why it is compared with getJobId and
            // not getId.
            if (row.getId() == job.getJobId()) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void savesNewInactiveThenUpdatesKeepingTheActiveState() throws Exception {
        UIWOJob saved = service.save(newJob("SOURCE", "0 0 12 * * ?", 3L));
        // New jobs are stored inactive, and the work-order id differs from the scheduler job id.
        assertFalse(saved.isActive());
        assertNotEquals(saved.getId(), saved.getJobId());
        assertTrue(service.isJobNameAlreadyUsed(saved.getName()));
        assertFalse(service.isJobNameAlreadyUsed(saved.getName() + " other"));

        service.setActive(ids(saved.getId()), true);
        UIWOJob edit = newJob("SOURCE", "0 0 6 * * ?", 3L, 4L);
        // Setting the work-order id turns the save into an update of the same job.
        edit.setId(saved.getId());
        UIWOJob updated = service.save(edit);

        // The active state survives the update because toWOJob does not send it, so the back end
        // keeps the stored value.
        assertTrue(updated.isActive());
        assertEquals(saved.getJobId(), updated.getJobId());
        assertEquals(edit.getName(), service.getWOJobByJobId(saved.getJobId()).getName());
        assertEquals(new HashSet<Long>(Arrays.asList(3L, 4L)), updated.getAssociatedEntities());
    }

    @Test
    public void rejectedCronGivesInvalidSchedule() {
        try {
            // A save with no entities, whose cron text the back end rejects.
            service.save(newJob("SOURCE", "every day"));
            fail("saved a schedule the back end rejects");
        } catch (UiInvalidScheduleException e) {
            // The reasons hold only the key the service sets when it maps the back-end exception.
            assertEquals(Collections.singleton("errInvalidSchedule"), e.getReasons().keySet());
        }
    }

    @Test
    public void actionsTakeTheirKindOfId() throws Exception {
        UIWOJob saved = service.save(newJob("SOURCE", "0 0 12 * * ?"));
        try {
            // setActive needs a work-order id, so a scheduler job id is refused.
            service.setActive(ids(saved.getJobId()), true);
            fail("activated by a scheduler job id");
        } catch (IllegalArgumentException expected) {
        }
        service.setActive(ids(saved.getId()), true);
        assertTrue(row(saved).isActive());
        // runNow is the reverse: it takes the scheduler job id and refuses a work-order id.
        service.runNow(ids(saved.getJobId()));
        try {
            service.runNow(ids(saved.getId()));
            fail("ran by a work-order job id");
        } catch (IllegalArgumentException expected) {
        }
        service.setActive(ids(saved.getId()), false);
        assertFalse(row(saved).isActive());
        service.delete(ids(saved.getId()));
        assertNull(row(saved));
    }

    @Test
    public void listRowsCarryTokenAndDescription() throws Exception {
        // The ids are given as 7 and 3, yet the description lists them as "Source: 3, 7".
        UIWOJob source = service.save(newJob("SOURCE", "0 0 12 * * ?", 7L, 3L));
        UIWOJob sites = service.save(newJob("Sites", "0 0 12 * * ?"));
        // Titles is not in the entity-type map, so its row gets no history token and no edit.
        UIWOJob other = service.save(newJob("Titles", "0 0 12 * * ?"));

        SchedulesListRow sourceRow = row(source);
        assertEquals(source.getId().longValue(), sourceRow.getWoJobId());
        assertEquals("Scheduler.View?id=" + source.getJobId(), sourceRow.getHistoryToken());
        assertTrue(sourceRow.isEditAllowed());
        assertEquals("Source: 3, 7", sourceRow.getAssociationDescription());
        assertEquals("Sites", row(sites).getAssociationDescription());
        assertNull(row(other).getHistoryToken());
        assertFalse(row(other).isEditAllowed());
    }
}
