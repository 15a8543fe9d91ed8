/* Stand-in for the Bukkit API (not Bukkit's code): marks a class holding @EventHandler methods. */
package org.bukkit.event;

public interface Listener {
}
