/*
 * Drives the schedule create page against the RPC service. It checks the required-field messages,
 * the name-in-use check, and a schedule the back end rejects, then saves a new schedule. Finally
 * it saves the same schedule again as an update and confirms through getAllJobs that one row
 * exists with the new template.
 */
package com.ericsson.cms.scheduling.ui.client.detailsPage;

import com.ericsson.cms.scheduling.ui.client.SchedulingGwtTestBase;
import com.ericsson.cms.scheduling.ui.client.data.SchedulesListRow;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Saving on the schedule page, through the RPC service.
 */
public class ScheduleDetailsWidgetGwtTest extends SchedulingGwtTestBase {

    /**
     * Indices among the page's text boxes only; index 1 is the entity id box, checked against the
     * preset 7.
     */
    private static final int NAME = 0;
    private static final int CRON = 2;
    private static final int TEMPLATE = 5;

    public void testSaveChecksThenSavesTwice() {
        final String usedName = uniqueName("Used");
        final String name = uniqueName("Details");
        createJob(usedName, then(used -> {
            RootPanel.get().add(new ScheduleDetailsWidget("SOURCE", 7L, ALL_RIGHTS));
            assertEquals("7", textBox(1).getValue());
            // The required fields are checked on the client, so the messages show without waiting
            // for the server.
            clickButton("Save");
            assertTrue(pageText().contains("Name is required."));
            assertTrue(pageText().contains("Cron expression is required."));
            assertTrue(pageText().contains("Work order template is required."));

            // The name of a schedule already saved is refused, which needs an RPC call, so the
            // check waits until the page is no longer busy.
            textBox(NAME).setValue(usedName);
            textBox(CRON).setValue("0 0 12 * * ?");
            textBox(TEMPLATE).setValue("Transcode");
            clickButton("Save");
            when(() -> !busy(), () -> {
                assertTrue(pageText().contains("Name is already in use by another schedule."));
                textBox(NAME).setValue(name);
                // A name that passes but a cron text the back end rejects gives the
                // invalid-schedule message.
                textBox(CRON).setValue("at noon");
                clickButton("Save");
                when(() -> !busy(), () -> {
                    assertTrue(pageText().contains("The schedule is not valid."));
                    textBox(CRON).setValue("0 0 12 * * ?");
                    clickButton("Save");
                    when(() -> !busy(), () -> {
                        assertTrue(pageText().contains("Successfully saved the schedule."));
                        // Saved again under its own name, as an update.
                        textBox(TEMPLATE).setValue("Package");
                        clickButton("Save");
                        when(() -> !busy(), () -> {
                            // The update keeps its own name, so the name-in-use message must not
                            // show.
                            assertFalse(pageText().contains("in use"));
                            this.service.getAllJobs(then(rows -> {
                                int count = 0;
                                for (SchedulesListRow row : rows) {
                                    // Exactly one row may carry the name, so the second save
                                    // updated the schedule instead of adding one.
                                    count += row.getName().equals(name) ? 1 : 0;
                                }
                                assertEquals(1, count);
                                assertEquals("Package", rowNamed(rows, name).getTemplateName());
                                finishTest();
                            }));
                        });
                    });
                });
            });
        }));
    }
}
