/*
 * Stand-in for the portal's configuration service: files under the configuration folder that the
 * system property cms.config.dir names.
 */
package com.tandbergtv.neptune.configuration.service;

import java.io.File;

public class LocalConfigurationService implements IConfigurationService {

    @Override
    public File getFile(String dir, String name) {
        return new File(new File(System.getProperty("cms.config.dir", "."), dir), name);
    }
}
