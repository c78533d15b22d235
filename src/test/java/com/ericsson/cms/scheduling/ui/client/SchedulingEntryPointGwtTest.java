/*
 * Checks that the scheduling entry point shows the page named by each history token. After a
 * schedule is created, the create page is opened with and without a preset entity, then the edit
 * page of that schedule, then the list. Each step waits where the page fills through an RPC call.
 */
package com.ericsson.cms.scheduling.ui.client;

import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * The start shows the page of each history token.
 */
public class SchedulingEntryPointGwtTest extends SchedulingGwtTestBase {

    private static String selectedEntityType() {
        return SelectElement.as(RootPanel.getBodyElement().getElementsByTagName("select").getItem(0)).getValue();
    }

    public void testTokensShowTheirPages() {
        final String name = uniqueName("Start");
        createJob(name, then(job -> {
            new SchedulingEntryPoint().start(ALL_RIGHTS);
            // The query parameters preset the entity: the id box shows 4 at once, while the entity
            // type select is filled only after an asynchronous load, hence the wait.
            History.newItem("Scheduler.View.Create?entityType=Sites&entityId=4");
            assertTrue(pageText().contains("Create Schedule"));
            assertEquals("4", textBox(1).getValue());
            when(() -> "Sites".equals(selectedEntityType()), () -> {
                // With no parameters the select falls back to a default entity type.
                History.newItem("Scheduler.View.Create");
                // The user does not belong to the SELF partner.
                when(() -> "SOURCE".equals(selectedEntityType()), () -> {
                    // The edit token carries the scheduler job id, and the page loads that
                    // schedule's work-order job to fill the name box.
                    History.newItem("Scheduler.View?id=" + job.getJobId());
                    when(() -> pageText().contains("Edit Schedule"), () -> {
                        assertEquals(name, textBox(0).getValue());
                        // Going back to the list token must replace the edit page, not add to it.
                        History.newItem("Scheduler.View");
                        assertTrue(pageText().contains("View Schedules"));
                        assertFalse(pageText().contains("Edit Schedule"));
                        finishTest();
                    });
                });
            });
        }));
    }
}
