/*
 * Stand-in for the portal's property file reader.
 */
package com.tandbergtv.neptune.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class PropertyFileReader {

    private PropertyFileReader() {
    }

    /**
     * @return the file's properties as a modifiable map.
     */
    public static Map<String, String> readProperties(File file) {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(file)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String name : properties.stringPropertyNames()) {
            map.put(name, properties.getProperty(name));
        }
        return map;
    }
}
