/*
 * Checks the map that UIPropertyReader.getInfo() builds from scheduler/ui.properties under the
 * folder named by the system property cms.config.dir. Each test points that property at a fresh
 * temporary folder, writes the file, then reads it. SchedulerLicense is expected to follow the
 * licence manager's answer rather than the file, and numHours is expected to be cleaned or given a
 * default.
 */
package com.ericsson.cms.scheduling.ui.server.util;

import static org.junit.Assert.assertEquals;

import com.ericsson.cms.scheduler.authorization.ISchedulerLicenseManager;
import com.tandbergtv.neptune.licensing.InvalidLicenseException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UIPropertyReaderTest {

    @Rule
    public TemporaryFolder configDir = new TemporaryFolder();

    private File uiProperties;

    @Before
    public void setUp() throws IOException {
        // The property is set before any reader is built. The file sits at scheduler/ui.properties
        // under that folder, and the folder is new for each test, so no file carries over.
        System.setProperty("cms.config.dir", configDir.getRoot().getPath());
        uiProperties = new File(configDir.newFolder("scheduler"), "ui.properties");
    }

    private Map<String, String> infoOf(String fileText) throws IOException {
        Files.write(uiProperties.toPath(), fileText.getBytes("UTF-8"));
        return new UIPropertyReader().getInfo();
    }

    @Test
    public void givesTheFileValuesWithTheLicenceRefused() throws IOException {
        Map<String, String> info = infoOf("scheduler.refresh=5\nSchedulerLicense=true\nscheduler.executions.numHours=24\n");
        assertEquals("5", info.get("scheduler.refresh"));
        assertEquals("false", info.get("SchedulerLicense"));
        assertEquals("24", info.get("scheduler.executions.numHours"));
    }

    @Test
    public void normalisesNumHours() throws IOException {
        // A missing key gives 72. Spaces around the number are dropped, a value that is not a
        // number falls back to 72, and 048 comes back as 48, so the value is parsed and written
        // again.
        assertEquals("72", infoOf("other=1\n").get("scheduler.executions.numHours"));
        assertEquals("48", infoOf("scheduler.executions.numHours=  48  \n").get("scheduler.executions.numHours"));
        assertEquals("72", infoOf("scheduler.executions.numHours=two\n").get("scheduler.executions.numHours"));
        assertEquals("48", infoOf("scheduler.executions.numHours=048\n").get("scheduler.executions.numHours"));
    }

    @Test
    public void unreadableLicenceGivesFalse() throws Exception {
        UIPropertyReader reader = new UIPropertyReader();
        Field licenseManager = UIPropertyReader.class.getDeclaredField("schedulerLicenseManager");
        licenseManager.setAccessible(true);
        // ISchedulerLicenseManager has a single method, so a throwing lambda can replace the
        // private manager. The empty file written next lets the read succeed, so only the licence
        // check fails.
        licenseManager.set(reader, (ISchedulerLicenseManager) () -> {
            throw new InvalidLicenseException("unreadable");
        });
        Files.write(uiProperties.toPath(), new byte[0]);
        assertEquals("false", reader.getInfo().get("SchedulerLicense"));
    }
}
