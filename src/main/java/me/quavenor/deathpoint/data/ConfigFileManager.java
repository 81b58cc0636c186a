/*
 * Wraps one YAML file in the plugin's data folder that has a bundled copy of the same name in the
 * jar. The constructor adds a .yml suffix if needed and copies the bundled file out when no copy
 * exists on disk. getConfig loads the file lazily on first use and sets the bundled copy as
 * defaults. saveConfig writes whatever getConfig has loaded back to the same file.
 */
package me.quavenor.deathpoint.data;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import me.quavenor.deathpoint.DeathPoint;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigFileManager {

    private HashMap<String, Object> section;
    private String fileName;
    private final DeathPoint main;
    private FileConfiguration dataConfig;
    private File configFile;

    public ConfigFileManager(DeathPoint main, String fileName) {
        this.main = main;
        this.fileName = fileName;
        this.section = new HashMap<>();
        // For example, "data/foo" becomes "data/foo.yml". The same name is used for both the jar
        // resource and the disk path, so they must match.
        if(!this.fileName.endsWith(".yml")) this.fileName = this.fileName + ".yml";
        this.saveDefaultConfig();

    }
    public void reloadConfig() {
        if (this.configFile == null) this.configFile = new File(this.main.getDataFolder(), this.fileName);
        // Bukkit returns an empty configuration when the file is missing or cannot be read.
        this.dataConfig = YamlConfiguration.loadConfiguration(this.configFile);
        InputStream defaultStream = this.main.getResource(this.fileName);
        if (defaultStream != null) {
            try (InputStreamReader defaultReader = new InputStreamReader(defaultStream)) {
                YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(defaultReader);
                // Defaults answer reads for keys that are missing from the file, but they are not
                // written when the file is saved.
                this.dataConfig.setDefaults(defaultConfig);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public FileConfiguration getConfig() {
        if (this.dataConfig == null) reloadConfig();
        return this.dataConfig;
    }

    public void saveConfig(boolean msg) {
        // Nothing is written until getConfig has loaded the file at least once.
        if (this.dataConfig != null && this.configFile != null) {
            try {
                if(msg) Bukkit.getLogger().info(ChatColor.AQUA + "[DeathLocation]: Saving " + this.fileName);
                this.getConfig().save(this.configFile);
            } catch (IOException e) {
                Bukkit.getLogger().info(ChatColor.AQUA + "[DeathLocation]: Error during saving " + this.fileName);
                e.printStackTrace();
            }

        }
    }

    public void saveDefaultConfig() {
        if (this.configFile == null) this.configFile = new File(this.main.getDataFolder(), this.fileName);
        // saveResource requires the resource to be bundled in the jar and throws if it is absent.
        if (!this.configFile.exists()) this.main.saveResource(this.fileName, false);
    }

    public void saveDefaultConfig(boolean replace) {
        if (this.configFile == null) this.configFile = new File(this.main.getDataFolder(), this.fileName);
        // With replace set to true, the disk file is overwritten from the jar, but a configuration
        // that is already loaded is not reread.
        this.main.saveResource(this.fileName, replace);
    }
}
