/*
 * Supplies the scheduler UI's server info as a string map: the properties from a ui.properties
 * file found through the configuration service, plus a licensing flag under SchedulerLicense. The
 * license manager is looked up once, at construction, while the configuration service is looked up
 * again on each getInfo call. Before the map is returned, the executions-hours property is
 * normalised, so callers always get an integer string for it.
 */
package com.ericsson.cms.scheduling.ui.server.util;

import com.ericsson.cms.scheduler.authorization.ISchedulerLicenseManager;
import com.tandbergtv.neptune.configuration.service.IConfigurationService;
import com.tandbergtv.neptune.infoprovider.IServerInfoProvider;
import com.tandbergtv.neptune.licensing.InvalidLicenseException;
import com.tandbergtv.neptune.util.InjectionUtil;
import com.tandbergtv.neptune.util.PropertyFileReader;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

public class UIPropertyReader implements IServerInfoProvider{
    private static final String CONFIG_DIR = "scheduler";
    private static final String CONFIG_FILE_NAME = "ui.properties";
    private static final String CONF_EXECUTIONS_NUMHOURS = "scheduler.executions.numHours";
    private static final int DEFAULT_EXECUTIONS_NUMHOURS = 72;

    private static final String SCHEDULER_LICENSE_KEY = "SchedulerLicense";
    
    /**
     * Obtained once in the constructor and reused by every getInfo call.
     */
    private ISchedulerLicenseManager schedulerLicenseManager;
    private Logger logger;

    public UIPropertyReader() {
        super();
        schedulerLicenseManager = (ISchedulerLicenseManager) InjectionUtil.injectInstance(
                "cms/SchedulerLicenseManager/local", ISchedulerLicenseManager.class);
        logger = Logger.getLogger(UIPropertyReader.class);
    }

    public Map<String, String> getInfo() {

        IConfigurationService configReaderService = (IConfigurationService) InjectionUtil
                .injectInstance("cms/ConfigurationService/local",
                        IConfigurationService.class);
        File uiConfig = configReaderService.getFile(CONFIG_DIR,
                CONFIG_FILE_NAME);

        // This map is written to below, so it must be modifiable.
        Map<String, String> info = PropertyFileReader
                .readProperties(uiConfig);

        // A license read failure does not stop getInfo; the flag is set to "false" instead.
        info.put(SCHEDULER_LICENSE_KEY, getSchedulerLicenseInfo());

        // Runs after the file is loaded, so a missing or malformed value from the file is
        // replaced.
        validateNumHoursProperty(info);

        return info;
    }

    /**
     * Read licensing data and create the property value for scheduler licensing.
     * 
     * @return "true" if the scheduler is licensed, "false" otherwise or if the license could not be read.
     */
    private String getSchedulerLicenseInfo() {
        String isLicensed;
        try {
            isLicensed = String.valueOf(schedulerLicenseManager.isLicensed());
        } catch (InvalidLicenseException e) {
            isLicensed = "false";
            logger.error("Error reading scheduler license : " + e, e);
        }

        return isLicensed;
    }
    
    /*
     * Validate the config property for the number of hours of executions to display,
     * falling back to the default when it is not a valid integer.
     */
    private void validateNumHoursProperty(Map<String, String> info) {
        String numHoursStr = info.get(CONF_EXECUTIONS_NUMHOURS);
        int numHours = DEFAULT_EXECUTIONS_NUMHOURS;
        
        if (numHoursStr != null) {
            // Trimming first lets a value such as " 48 " parse as 48 instead of falling back to
            // 72.
            numHoursStr = numHoursStr.trim();
            try {
                numHours = Integer.parseInt(numHoursStr);
            } catch (Exception e) {
                logger.warn("Invalid executions list - number of hours configuration: [" + numHoursStr + "]. Using default value: [" 
                        + DEFAULT_EXECUTIONS_NUMHOURS + "]");
            }
        }
        
        // The value is written back even when the key was absent, so a missing key becomes "72".
        info.put(CONF_EXECUTIONS_NUMHOURS, String.valueOf(numHours));
    }
}
