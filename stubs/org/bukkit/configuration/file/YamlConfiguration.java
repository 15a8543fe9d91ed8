/* Stand-in for the Bukkit API (not Bukkit's code): a configuration kept in a YAML file, in UTF-8. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A file that is empty or can't be read gives an empty configuration. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        final YamlConfiguration config = new YamlConfiguration();
        try {
            // Unparsable YAML throws here; Bukkit logs it and returns an empty configuration.
            if (new Yaml().load(Files.readString(file.toPath())) instanceof Map<?, ?> map) {
                config.values = (Map<String, Object>) map;
            }
        } catch (IOException ex) {
            // Left empty, as for an empty file.
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        if (copyDefaults) {
            merge(values, defaults);
        }
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }
}
