/*
 * Bootstraps the plugin: on enable it stores a static instance, loads config.yml and motd.yml
 * through FileHandler subclasses and runs an update check. It then registers the command executor
 * and the server-list ping listener. Both handlers reach the two loaded files through
 * getInstance(), so this object holds the state they share.
 */
package de.calbenor.motdmanager;

import de.calbenor.motdmanager.commands.MotdManagerCommand;
import de.calbenor.motdmanager.listeners.ServerListPingListener;
import de.calbenor.motdmanager.misc.Updater;
import de.calbenor.motdmanager.misc.file.ConfigFile;
import de.calbenor.motdmanager.misc.file.MotdFile;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class MotdManager extends JavaPlugin {

    private static MotdManager instance;
    private ConfigFile configFile;
    private MotdFile motdFile;

    @Override
    public void onEnable() {
        // Must run before the files are built, because FileHandler.loadConfig finds the data
        // folder through getInstance() and would otherwise get null.
        instance = this;
        this.setConfigFile(new ConfigFile("config.yml"));
        this.setMotdFile(new MotdFile("motd.yml"));
        try {
            // A second Updater is built just to read the URL; enabling continues even if either
            // call throws, since the catch does nothing.
            if (new Updater(MotdManager.getInstance(), 62835).checkForUpdates()) {
                Bukkit.getConsoleSender().sendMessage("§7>> §c§lMotdManager §8| §e§lHey! §cAn NEW Update are available now. §aDownload it from §3§l" + new Updater(MotdManager.getInstance(), 62835).getResourceUrl());
            }
        } catch (Exception e) {

        }

        // Runs after both files are loaded, so the command and ping handlers read loaded data.
        this.init();
        this.getLogger().info("The Plugin was sucessfully enabled!");
    }

    @Override
    public void onDisable() {
        this.getLogger().info("The Plugin was sucessfully disabled!");
    }

    private void init() {
        getCommand("motdmanager").setExecutor(new MotdManagerCommand());
        Bukkit.getPluginManager().registerEvents(new ServerListPingListener(), this);
    }

    public ConfigFile getConfigFile() {
        return configFile;
    }

    public void setConfigFile(ConfigFile configFile) {
        this.configFile = configFile;
    }

    public MotdFile getMotdFile() {
        return motdFile;
    }

    public void setMotdFile(MotdFile motdFile) {
        this.motdFile = motdFile;
    }

    public static MotdManager getInstance() {
        return instance;
    }


}
