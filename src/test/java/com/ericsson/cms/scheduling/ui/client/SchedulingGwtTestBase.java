/*
 * Holds what the GWT tests share: the test module, the RPC service proxy, the rights the pages are
 * built with, and small helpers. Tests chain their steps through then for RPC answers and through
 * when for page changes, and each test must call finishTest before the timeout that gwtSetUp arms.
 * The page helpers read the live DOM by tag and visible text, so they only see what has been
 * rendered when they are called.
 */
package com.ericsson.cms.scheduling.ui.client;

import com.ericsson.cms.scheduling.ui.client.common.Common;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleInfo;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleType;
import com.ericsson.cms.scheduling.ui.client.data.SchedulesListRow;
import com.ericsson.cms.scheduling.ui.client.data.UIWOJob;
import com.ericsson.cms.scheduling.ui.client.service.IUISchedulerService;
import com.ericsson.cms.scheduling.ui.client.service.IUISchedulerServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;
import com.tandbergtv.neptune.widgettoolkit.client.security.NeptuneSecurity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

/**
 * Shared steps of the GWT tests: the pages run against the RPC service on the back-end stand-in.
 */
public abstract class SchedulingGwtTestBase extends GWTTestCase {

    /** Every scheduler right on SOURCE schedules, and creating Sites schedules. */
    protected static final NeptuneSecurity ALL_RIGHTS = new NeptuneSecurity(new HashSet<String>(Arrays.asList(
            "Scheduler_View", "Scheduler_Create", "Scheduler_Modify", "Scheduler_Execute", "Scheduler_Delete",
            "SOURCE_VIEW", "SOURCE_CREATE", "SOURCE_MODIFY", "SOURCE_ACTIVATE", "SOURCE_INACTIVATE",
            "SOURCE_EXECUTE", "SOURCE_DELETE", "Sites_CREATE")));

    /**
     * A new RPC proxy is made for every test in gwtSetUp.
     */
    protected IUISchedulerServiceAsync service;

    /**
     * A static counter, so names stay distinct across all tests run in the same module.
     */
    private static int nameCount;

    @Override
    public String getModuleName() {
        return "com.ericsson.cms.scheduling.ui.SchedulingTest";
    }

    @Override
    protected void gwtSetUp() {
        // What the module's start does.
        Common.setSecurity(ALL_RIGHTS);
        // GWT.create of the service interface gives its asynchronous proxy.
        this.service = GWT.create(IUISchedulerService.class);
        // Clears widgets a previous test left on the page, because the helpers search the whole
        // body.
        RootPanel.get().clear();
        // Marks the test asynchronous: it fails unless finishTest is called within 30000 ms.
        delayTestFinish(30000);
    }

    /** A step that runs next with the answer, and ends the test when the call fails. */
    protected static <T> AsyncCallback<T> then(final Consumer<T> next) {
        return new AsyncCallback<T>() {
            @Override
            public void onSuccess(final T result) {
                next.accept(result);
            }

            @Override
            public void onFailure(final Throwable caught) {
                // A failed call ends the test at once, with the exception's text as the failure
                // message.
                fail(caught.toString());
            }
        };
    }

    /** Something to wait for. */
    protected interface Condition {
        boolean holds();
    }

    /** Runs next once condition holds. */
    protected void when(final Condition condition, final Runnable next) {
        // Polls every 50 ms with no limit of its own; a condition that never holds ends only
        // through the timeout set in gwtSetUp.
        new Timer() {
            @Override
            public void run() {
                if (condition.holds()) {
                    next.run();
                } else {
                    schedule(50);
                }
            }
        }.schedule(50);
    }

    protected static String uniqueName(final String prefix) {
        // The counter keeps two names in the same millisecond apart, and the time keeps names
        // apart from runs that left schedules behind.
        return prefix + " " + (++nameCount) + " " + System.currentTimeMillis();
    }

    /** Saves a new recurring SOURCE schedule. */
    protected void createJob(final String name, final AsyncCallback<UIWOJob> callback) {
        final ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setScheduleType(ScheduleType.RECURRING);
        scheduleInfo.setCronExpression("0 0 12 * * ?");
        final UIWOJob job = new UIWOJob();
        job.setName(name);
        job.setAssociatedEntityType("SOURCE");
        job.setAssociatedEntities(new HashSet<Long>(Arrays.asList(7L)));
        job.setScheduleInfo(scheduleInfo);
        job.setTemplateName("Transcode");
        job.setPriority("_rules");
        job.setWoMappingParams(new HashMap<String, String>());
        this.service.save(job, callback);
    }

    /** The list row of the named schedule, or null. */
    protected static SchedulesListRow rowNamed(final List<SchedulesListRow> rows, final String name) {
        for (SchedulesListRow row : rows) {
            // Matches names exactly, unlike the substring match on rendered rows in the list test.
            if (row.getName().equals(name)) {
                return row;
            }
        }
        return null;
    }

    /** The first element of the tag whose text is the given one, or null. */
    protected static Element element(final String tag, final String text) {
        final NodeList<Element> elements = RootPanel.getBodyElement().getElementsByTagName(tag);
        for (int i = 0; i < elements.getLength(); i++) {
            // Compares the trimmed visible text exactly, and returns the first match in document
            // order.
            if (elements.getItem(i).getInnerText().trim().equals(text)) {
                return elements.getItem(i);
            }
        }
        return null;
    }

    /** The index-th text box of the page. */
    protected static InputElement textBox(final int index) {
        final NodeList<Element> inputs = RootPanel.getBodyElement().getElementsByTagName("input");
        int count = 0;
        for (int i = 0; i < inputs.getLength(); i++) {
            // Only text inputs are counted, and count++ compares before it increments, so index 0
            // is the first text box. With inputs checkbox, text, text, index 1 gives the third
            // input.
            if ("text".equals(InputElement.as(inputs.getItem(i)).getType()) && count++ == index) {
                return InputElement.as(inputs.getItem(i));
            }
        }
        return null;
    }

    /** Whether a busy indicator is shown. */
    protected static boolean busy() {
        // Reads the busy state from the page text, so it is true only while that indicator is
        // rendered.
        return pageText().contains("Busy...");
    }

    protected static void clickButton(final String text) {
        click(element("button", text));
    }

    /**
     * Calls the DOM click method through JSNI, which fires the element's click handlers as a user
     * click would.
     */
    protected static native void click(Element element) /*-{
		element.click();
    }-*/;

    /** The page's text. */
    protected static String pageText() {
        return RootPanel.getBodyElement().getInnerText();
    }
}
