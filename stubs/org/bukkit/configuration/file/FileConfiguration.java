/*
 * Stand-in for the Bukkit API (not Bukkit's code): a configuration of nested sections addressed
 * by dotted paths ("Message.help.1"), with defaults for what the file lacks.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration {

    protected Map<String, Object> values = new LinkedHashMap<>();
    protected final Map<String, Object> defaults = new LinkedHashMap<>();
    protected boolean copyDefaults;

    public abstract void save(File file) throws IOException;

    public Options options() {
        return new Options();
    }

    public class Options {

        /** With true, save writes the defaults under the values the configuration has. */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public void set(String path, Object value) {
        // A null value is stored as a null entry here, whereas Bukkit's set removes the key.
        put(values, path, value);
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    /** The value at the path, else its default, else null. */
    public Object get(String path) {
        final Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public String getString(String path) {
        final Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public List<String> getStringList(String path) {
        final List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            for (Object item : items) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /** The section at the path, its keys taken from the values and the defaults, or null. */
    public ConfigurationSection getConfigurationSection(String path) {
        final Set<String> keys = new LinkedHashSet<>();
        for (Object section : new Object[] {find(values, path), find(defaults, path)}) {
            if (section instanceof Map<?, ?> map) {
                map.keySet().forEach(key -> keys.add(String.valueOf(key)));
            }
        }
        // The deep argument is ignored, so getKeys(true) gives only direct keys; in Bukkit it also
        // lists nested paths such as "help.1".
        return keys.isEmpty() ? null : deep -> keys;
    }

    private static Object find(Map<String, Object> map, String path) {
        Object node = map;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) {
                return null;
            }
            node = section.get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String path, Object value) {
        final String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(map.get(keys[i]) instanceof Map)) {
                map.put(keys[i], new LinkedHashMap<String, Object>());
            }
            map = (Map<String, Object>) map.get(keys[i]);
        }
        map.put(keys[keys.length - 1], value);
    }

    /** Copies into target what source has and target lacks, section by section. */
    @SuppressWarnings("unchecked")
    protected static void merge(Map<String, Object> target, Map<String, Object> source) {
        source.forEach((key, value) -> {
            if (value instanceof Map && !target.containsKey(key)) {
                target.put(key, new LinkedHashMap<String, Object>());
            }
            if (value instanceof Map && target.get(key) instanceof Map) {
                merge((Map<String, Object>) target.get(key), (Map<String, Object>) value);
            } else {
                target.putIfAbsent(key, value);
            }
        });
    }
}
