/*
 * Bundles the GWT tests into one suite, so the test module is compiled once for all of them.
 */
package com.ericsson.cms.scheduling.ui.client;

import com.ericsson.cms.scheduling.ui.client.detailsPage.ScheduleDetailsWidgetGwtTest;
import com.google.gwt.junit.tools.GWTTestSuite;

import junit.framework.Test;

/**
 * The GWT tests, run together so that the test module is compiled once.
 */
public class SchedulingGwtTestSuite extends GWTTestSuite {

    public static Test suite() {
        // A new GWT test class must be added here to run with the rest.
        final GWTTestSuite suite = new GWTTestSuite("Scheduling GWT tests");
        suite.addTestSuite(SchedulesListWidgetGwtTest.class);
        suite.addTestSuite(ScheduleDetailsWidgetGwtTest.class);
        suite.addTestSuite(SchedulingEntryPointGwtTest.class);
        return suite;
    }
}
