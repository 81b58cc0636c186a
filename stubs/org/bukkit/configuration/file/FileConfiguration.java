// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    public class Options {
        public Options copyDefaults(boolean value) {
            // Here the flag only adds the defaults' keys to getKeys; Bukkit also saves the default
            // values.
            copyDefaults = value;
            return this;
        }
    }

    protected FileConfiguration(Map<String, Object> values) {
        super(values, null, false);
    }

    public Options options() {
        return new Options();
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public abstract String saveToString();
}
