/*
 * Stand-in for the portal's container lookup: resolves a name through injection.properties on the
 * classpath, which maps each name to a stand-in class, and keeps one instance per name.
 */
package com.tandbergtv.neptune.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class InjectionUtil {

    private static final Map<String, Object> INSTANCES = new HashMap<String, Object>();

    private InjectionUtil() {
    }

    public static synchronized Object injectInstance(String name, Class<?> type) {
        Object instance = INSTANCES.get(name);
        if (instance == null) {
            try (InputStream in = InjectionUtil.class.getResourceAsStream("/injection.properties")) {
                Properties names = new Properties();
                names.load(in);
                String className = names.getProperty(name);
                if (className == null) {
                    throw new IllegalArgumentException("Nothing is bound to " + name);
                }
                instance = type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot look up " + name, e);
            }
            INSTANCES.put(name, instance);
        }
        return instance;
    }
}
