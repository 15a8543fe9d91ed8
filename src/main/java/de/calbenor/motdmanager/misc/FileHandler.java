package de.calbenor.motdmanager.misc;

import de.calbenor.motdmanager.MotdManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps one YAML file in the plugin data folder; every change is written to disk immediately.
 */
public class FileHandler {

    protected File file;
    protected FileConfiguration config;
    protected String name;

    /**
     * Method that creates a new FileHandler object.
     */
    public FileHandler(final String name) {
        this.setName(name);
        // Requires MotdManager.getInstance() to be set already, or the data folder lookup fails.
        this.loadConfig();
    }

    /**
     * Method that loads the file from the data folder of the plugin and puts it into FileConfiguration.
     */
    public void loadConfig() {
        if (!MotdManager.getInstance().getDataFolder().exists()) {
            MotdManager.getInstance().getDataFolder().mkdir();
        }
        this.setFile(new File(MotdManager.getInstance().getDataFolder() + "/" + this.getName()));
        // An empty file is created on first run so defaults added later have somewhere to be
        // saved.
        if (!this.getFile().exists()) {
            try {
                this.getFile().createNewFile();
            } catch (final IOException ex) {
                // Creation failure is only logged; loading then yields an empty configuration.
                MotdManager.getInstance().getLogger().warning(ex.getMessage());
            }
        }
        this.setConfig(YamlConfiguration.loadConfiguration(this.getFile()));
        // With copyDefaults on, values given to addDefault are written out on save and kept unless
        // the file overrides them.
        this.getConfig().options().copyDefaults(true);
    }

    /**
     * Method that saves the the data file.
     */
    public void save() {
        try {
            this.getConfig().save(this.getFile());
        } catch (final IOException ex) {
            MotdManager.getInstance().getLogger().warning(ex.getMessage());
        }
    }

    /**
     * Method that reloads the data file and saves it again.
     */
    public void reload() {
        // The reloaded configuration no longer has copyDefaults set or the defaults added earlier,
        // so keys deleted from the file stay missing afterwards.
        this.setConfig(YamlConfiguration.loadConfiguration(this.getFile()));
        this.save();
    }

    /**
     * Method that sets a value in the config and saves it.
     */
    public void set(final String path, final Object value) {
        this.getConfig().set(path, value);
        this.save();
    }

    /**
     * Method that can be used for setting defaults to the config.
     */
    public void addDefault(final String path, final Object value) {
        // Saving after each default means a fresh file gets every default key written on first
        // start.
        this.getConfig().addDefault(path, value);
        this.save();
    }

    /**
     * Method that returns a string value from the config with '&' turned into color codes, or null if missing
     */
    public String getString(final String path) {
        final String value = this.getConfig().getString(path);
        // Turns '&' into the section sign so users can write colour codes as "&c".
        return value == null ? null : value.replace('&', '§');
    }

    /**
     * Method that returns an int value from the config
     */
    public int getInt(final String path) {
        // Returns 0 when the path is missing or not a number.
        return this.getConfig().getInt(path);
    }

    /**
     * Method that returns a boolean value from the config
     */
    public boolean getBoolean(final String path) {
        return this.getConfig().getBoolean(path);
    }

    /**
     * Method that returns a double value from the config
     */
    public double getDouble(final String path) {
        return this.getConfig().getDouble(path);
    }

    /**
     * Method that returns a string list from the config with '&' turned into color codes
     */
    public List<String> getStringList(final String path) {
        List<String> list = new ArrayList<String>();
        for (String string : this.getConfig().getStringList(path)) {
            list.add(string.replace('&', '§'));
        }
        return list;
    }

    /**
     * Method that returns the direct sub node keys of the given path
     */
    public List<String> getSubNodes (final String path) {
        List<String> subNodes = new ArrayList<String>();
        // A missing or non-section path gives an empty list instead of null.
        if (this.getConfig().getConfigurationSection(path) != null) {
            for (final String node : this.getConfig().getConfigurationSection(path).getKeys(false)) {
                subNodes.add(node);
            }
        }
        return subNodes;
    }


    /**
     * -- Getter and Setter -- *
     */

    private File getFile() {
        return file;
    }

    private FileConfiguration getConfig() {
        return config;
    }

    private String getName() {
        return name;
    }

    private void setFile(File file) {
        this.file = file;
    }

    private void setConfig(FileConfiguration config) {
        this.config = config;
    }

    private void setName(String name) {
        this.name = name;
    }

}
