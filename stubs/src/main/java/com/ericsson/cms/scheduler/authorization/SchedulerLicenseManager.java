/*
 * Stand-in for the licence server behind the scheduler's licence manager. The licence server is
 * not here, so this always refuses.
 */
package com.ericsson.cms.scheduler.authorization;

public class SchedulerLicenseManager implements ISchedulerLicenseManager {

    @Override
    public boolean isLicensed() {
        return false;
    }
}
