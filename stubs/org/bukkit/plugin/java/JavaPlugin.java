/* Stand-in for the Bukkit API (not Bukkit's code): the base class of a plug-in's main class. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private final Map<String, Command> commands = new HashMap<>();

    /** Called by the server that loads the plug-in, before onEnable. */
    public final void init(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(description.getName());
        // A plugin.yml without commands throws here; Bukkit accepts it.
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new Command());
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** The command of that name from plugin.yml, or null. */
    public Command getCommand(String name) {
        return commands.get(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }
}
