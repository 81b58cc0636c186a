// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/** What the server hands a plug-in: its data folder, its resources, config.yml and its commands. */
public class JavaPlugin {
    /** What plugin.yml says of the plug-in. */
    public static class Description {
        private final String version;

        Description(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }

    private Server server;
    private File dataFolder;
    private Description description;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    /** Called by the server once it has made the plug-in, before onEnable. */
    public final void init(Server server, File dataFolder, String version, Map<String, PluginCommand> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.description = new Description(version);
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** config.yml of the data folder, with the jar's config.yml as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** A file of the plug-in's jar, or null. */
    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    /** Copies a file of the jar into the data folder; one already there stays unless replace. */
    public void saveResource(String name, boolean replace) {
        InputStream in = getResource(name);
        if (in == null) throw new IllegalArgumentException("The plug-in has no resource named " + name);
        File file = new File(dataFolder, name);
        if (file.exists() && !replace) return;
        try (in) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save " + name, e);
        }
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Description getDescription() {
        return description;
    }
}
