// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Values under dotted paths, each part of a path a nested section. A value missing here falls back to
 * the defaults; with copyDefaults the defaults' keys count too.
 */
public class ConfigurationSection {
    protected final Map<String, Object> values;
    protected ConfigurationSection defaults;
    protected boolean copyDefaults;

    protected ConfigurationSection(Map<String, Object> values, ConfigurationSection defaults, boolean copyDefaults) {
        this.values = values;
        this.defaults = defaults;
        this.copyDefaults = copyDefaults;
    }

    public Object get(String path) {
        Object value = find(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    private Object find(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** Sets a value, making the sections on its path; null removes it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                if (value == null) return;
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        if (value == null) section.remove(keys[keys.length - 1]);
        else section.put(keys[keys.length - 1], value);
    }

    /** The section at a path, here or in the defaults; null where neither has one. */
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object own = find(path);
        ConfigurationSection fallback = defaults == null ? null : defaults.getConfigurationSection(path);
        if (own instanceof Map) return new ConfigurationSection((Map<String, Object>) own, fallback, copyDefaults);
        // Writes to this section are lost; Bukkit creates it in this configuration.
        if (fallback != null) return new ConfigurationSection(new LinkedHashMap<>(), fallback, copyDefaults);
        return null;
    }

    /** The keys right under this section; the plug-in asks for no deeper ones (deep is false). */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        if (copyDefaults && defaults != null) keys.addAll(defaults.getKeys(false));
        keys.addAll(values.keySet());
        return keys;
    }
}
