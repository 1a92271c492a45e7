// Stand-in for the Bukkit API, for building and running here; see README.
package org.bukkit.configuration;

import java.util.Map;

/** Paths are keys joined with dots, such as "points.spawn.x". */
public interface ConfigurationSection {
    Map<String, Object> getValues(boolean deep);
    ConfigurationSection getConfigurationSection(String path);
    double getDouble(String path);
    String getString(String path);
    int getInt(String path, int def);
    /** A null value deletes the path. */
    void set(String path, Object value);
}
