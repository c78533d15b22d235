/*
 * Drives the real schedules list in the browser against the RPC service. A schedule is created
 * through the service, and its row is then found by name in the rendered table. The test walks the
 * rules of the Activate, Run Now, Inactivate and Delete buttons, waiting through the base class's
 * polling wherever the list reloads. A second test checks that a user without rights gets no list
 * at all.
 */
package com.ericsson.cms.scheduling.ui.client;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.ui.RootPanel;
import com.tandbergtv.neptune.widgettoolkit.client.security.NeptuneSecurity;

import java.util.HashSet;

/**
 * The list page and its actions, through the RPC service.
 */
public class SchedulesListWidgetGwtTest extends SchedulingGwtTestBase {

    /** The rows of the schedules table, the header first. */
    private static NodeList<Element> rows() {
        final NodeList<Element> tables = RootPanel.getBodyElement().getElementsByTagName("table");
        for (int i = 0; i < tables.getLength(); i++) {
            // The schedules table is found by its CSS class, since the page may hold other tables.
            if (tables.getItem(i).getClassName().contains("scheduler-schedulesList")) {
                return tables.getItem(i).getElementsByTagName("tr");
            }
        }
        // Returns an empty node list instead of null, so callers can loop over the result without
        // a check.
        return RootPanel.getBodyElement().getElementsByTagName("none");
    }

    private static Element rowOf(final String name) {
        final NodeList<Element> rows = rows();
        for (int i = 0; i < rows.getLength(); i++) {
            // Matches on a substring of the row's text, which is why the tests use unique names: a
            // shorter name could match another row.
            if (rows.getItem(i).getInnerText().contains(name)) {
                return rows.getItem(i);
            }
        }
        return null;
    }

    private static InputElement checkBoxOf(final Element row) {
        // The first input of a row is taken as its selection checkbox; row 0 is the header, whose
        // box selects every row.
        return InputElement.as(row.getElementsByTagName("input").getItem(0));
    }

    private static void select(final String name) {
        click(checkBoxOf(rowOf(name)));
    }

    private static boolean shownActive(final String name) {
        // The active state is read from the image the row shows, not from any text.
        return rowOf(name).getInnerHTML().contains("enabled.png");
    }

    public void testActionsFollowTheRules() {
        final String name = uniqueName("List");
        createJob(name, then(job -> {
            RootPanel.get().add(new SchedulesListWidget(ALL_RIGHTS));
            // The table fills only after the RPC call answers, so the checks wait until the row
            // shows up.
            when(() -> rowOf(name) != null, () -> {
                assertTrue(rowOf(name).getInnerText().contains("Source: 7"));
                assertFalse(shownActive(name));
                clickButton("Activate");
                // Clicking with nothing selected gives a message and no server call.
                assertTrue(pageText().contains("No schedule is selected."));
                select(name);
                clickButton("Run Now");
                // createJob saves a new schedule, which the back end stores inactive, so Run Now
                // is refused while the row is selected.
                assertTrue(pageText().contains("Only active schedules can be run."));
                // The row is still selected from the refused run, so this activates it and the
                // list reloads.
                clickButton("Activate");
                when(() -> rowOf(name) != null && shownActive(name), () -> {
                    // The row is selected again, since the reloaded list has no selection; the
                    // check after Run Now shows that selection is cleared.
                    select(name);
                    clickButton("Activate");
                    assertTrue(pageText().contains("Only inactive schedules can be activated."));
                    clickButton("Run Now");
                    when(() -> pageText().contains("Successfully triggered to run the schedules."), () -> {
                        assertFalse(checkBoxOf(rowOf(name)).isChecked());
                        select(name);
                        clickButton("Inactivate");
                        when(() -> rowOf(name) != null && !shownActive(name), () -> deleteAfterAsking(name));
                    });
                });
            });
        }));
    }

    /**
     * Empty rights: the page renders nothing, so it can be checked and finished without waiting.
     */
    public void testDeniedUserGetsAnEmptyPage() {
        RootPanel.get().add(new SchedulesListWidget(new NeptuneSecurity(new HashSet<String>())));
        assertFalse(pageText().contains("View Schedules"));
        finishTest();
    }

    private void deleteAfterAsking(final String name) {
        // The header box checks every row.
        final NodeList<Element> rows = rows();
        // The header box toggles every data row: the first click checks them all, and the second
        // clears them.
        click(checkBoxOf(rows.getItem(0)));
        for (int i = 1; i < rows.getLength(); i++) {
            assertTrue(checkBoxOf(rows.getItem(i)).isChecked());
        }
        click(checkBoxOf(rows.getItem(0)));
        assertFalse(checkBoxOf(rowOf(name)).isChecked());

        select(name);
        clickButton("Delete");
        // Answering No closes the confirmation without deleting, which the missing No button then
        // shows.
        clickButton("No");
        assertNull(element("button", "No"));
        clickButton("Delete");
        clickButton("Yes");
        when(() -> pageText().contains("Successfully deleted the schedules."), () -> {
            // The success text shows before the list reload ends, so the check waits for the busy
            // indicator to go away before expecting the row gone.
            when(() -> !busy(), () -> {
                assertNull(rowOf(name));
                finishTest();
            });
        });
    }
}
