/* Stand-in for the Bukkit API (not Bukkit's code): a section of a configuration. */
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    /** The section's direct keys; deep is not supported. */
    Set<String> getKeys(boolean deep);
}
