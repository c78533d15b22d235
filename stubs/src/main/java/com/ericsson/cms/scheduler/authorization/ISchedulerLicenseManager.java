/*
 * Stand-in for the scheduler's licence manager contract.
 */
package com.ericsson.cms.scheduler.authorization;

import com.tandbergtv.neptune.licensing.InvalidLicenseException;

public interface ISchedulerLicenseManager {

    boolean isLicensed() throws InvalidLicenseException;
}
