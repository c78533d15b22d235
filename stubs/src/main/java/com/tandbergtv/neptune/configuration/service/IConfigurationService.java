/*
 * Stand-in for the portal's configuration service contract.
 */
package com.tandbergtv.neptune.configuration.service;

import java.io.File;

public interface IConfigurationService {

    File getFile(String dir, String name);
}
