/*
 * Holds an in-memory map for one top-level section of the plugin's config.yml. load copies the
 * section's direct children into the map, and save writes each entry back under the section path
 * before saving config.yml. Both methods go through DeathPoint.plugin, so that field must be set
 * before either is called. The class also holds two static number helpers.
 */
package me.quavenor.deathpoint.data;

import java.util.HashMap;
import java.util.Map;

import me.quavenor.deathpoint.DeathPoint;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ConfigurationSection {
    private final String path;
    private HashMap<String,Object> data = new HashMap<>();

    public ConfigurationSection(String path) {
        this.path = path;
    }

    /**
     * Returns the live map, so any change made through it is included in the next save.
     */
    public HashMap<String,Object> get() {return data;}
    public String getPath() {return path;}
    public Object getValueOff(String option) {return data.get(option);}
    /**
     * Replaces the map reference itself, so earlier holders of the old map no longer see updates.
     */
    public void set(HashMap<String,Object> data) {this.data = data;}
    public void set(String option, Object value) {data.put(option,value);}
    public void set(String option, int value) {data.put(option,value);}
    public void set(String option, boolean value) {data.put(option,value);}

    public void save() {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // Each key is written as path.key, for example death-counter.Steve. A key removed from
            // the map stays in config.yml, because only entries still in the map are written.
            DeathPoint.plugin.getConfig().set(path + "." + entry.getKey(), entry.getValue());
        }
        Bukkit.getLogger().info(ChatColor.DARK_AQUA + "[DeathLocation]: Saving: " + path);
        DeathPoint.plugin.saveConfig();
    }

    public void load() {
        try {
            // getKeys(false) returns only direct children. If the path is missing,
            // getConfigurationSection returns null, and the resulting NullPointerException is
            // caught and logged below.
            for (String key : DeathPoint.plugin.getConfig().getConfigurationSection(path).getKeys(false)) {
                data.put(key, DeathPoint.plugin.getConfig().get(path + "." + key));
            }
            Bukkit.getLogger().info(ChatColor.AQUA + "[DeathLocation]: Loading: " + path);
        } catch (NullPointerException e) {
            Bukkit.getLogger().info(ChatColor.RED + "[DeathLocation]: Error: " + e);
        }
    }



    /**
     * There are 20 ticks in a second, so 5 gives 100. The long result avoids int overflow for
     * large times.
     */
    public static long convertToMinecraftTicks(int time) {return time * 20L;}
    public static int getNumberOff(String textNumber) {
        try {
            return Integer.parseInt(textNumber);
        } catch (Exception e) {
            // Any text that does not parse as an int, including null, gives 0.
            return 0;
        }
    }
}
