/* Stand-in for the Bukkit API (not Bukkit's code): only what MotdManager calls. */
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();

    /** The server console: it may do everything and prints each message on standard output. */
    private static final CommandSender consoleSender = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    private Bukkit() {
    }

    public static CommandSender getConsoleSender() {
        return consoleSender;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
